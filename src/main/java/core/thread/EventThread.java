package core.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.logging.Logger;

/**
 * A single event thread backed by a single-thread executor.
 * The executor is created on demand and shut down once no tasks are pending.
 */
public class EventThread extends Thread {

	final static Logger log = Logger.getLogger(EventThread.class.getName());
	static EventThread eventThread;
	static ExecutorService executor;
	private static final ThreadFactory factory = new EventThreadFactory();

	/**
	 * Constructed only by EventThreadFactory, which records each new instance as the current event
	 * thread.
	 */
	EventThread(Runnable runnable) {
		super(runnable);
	}

	/**
	 * Checks whether the calling thread is the current event thread.
	 * @return true when called on the event thread
	 */
	public static boolean isEventThread() {
		// Reference comparison against the thread the factory last created; false once the
		// executor has shut down and cleared eventThread.
		return currentThread() == eventThread;
	}

	/**
	 * Runs the task at once when on the event thread, otherwise enqueues it.
	 * @param runnable the task to run
	 */
	public static void invokeLater(final Runnable runnable) {
		// Running inline on the event thread keeps nested calls in order and avoids queueing
		// behind the caller's own task.
		if(isEventThread()) {
			runnable.run();
		} else {
			enqueue(runnable);
		}
	}

	static int pendingCount = 0;

	public static void enqueue(final Runnable runnable) {
		Runnable tracker = new TrackedTask(runnable);
		// synchronize with shutdown threshold
		ExecutorService restartExecutor = null;
		synchronized (EventThread.class) {
			// The count is raised before execute, so a task finishing on the event thread cannot
			// bring it to zero and shut down the executor this task is about to use.
			++pendingCount;
			if(executor == null) {
				executor = Executors.newSingleThreadExecutor(factory);
			}
			restartExecutor = executor;
		}
		// Called outside the lock; the local copy stays valid even if another thread nulls the
		// field after this point.
		restartExecutor.execute(tracker);
	}

}
