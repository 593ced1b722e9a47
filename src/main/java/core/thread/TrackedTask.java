/*
 * Wraps every enqueued task, logging and rethrowing anything it throws. Afterwards it decrements
 * the shared pending count under the EventThread class lock and shuts the executor down when the
 * count reaches zero.
 */
package core.thread;

import java.util.logging.Level;

final class TrackedTask implements Runnable {

		final Runnable task;

		TrackedTask(Runnable t) {
			this.task = t;
		}

		@Override
		public void run() {
			try {
				try {
					task.run();
				} catch (Throwable e) {
					EventThread.log.log(Level.SEVERE, "Task threw exception", e);
					throw e;
				}
			} finally {
				// synchronize with starting again
				synchronized (EventThread.class) {
					--EventThread.pendingCount;
					if(EventThread.pendingCount==0) {
						EventThread.executor.shutdown();
						EventThread.executor = null;
						EventThread.eventThread = null;
					}
				}
			}
		}
	}
