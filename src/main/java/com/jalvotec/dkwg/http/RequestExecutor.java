/*
 * Runs request work on one shared, bounded thread pool. submit passes each task to
 * currentExecutor, which is the SerialExecutor; its execute hands the task straight to
 * THREAD_POOL, so submitted tasks may run in parallel. A task given after the pool is shut down is
 * dropped. A rejection from a full pool is caught and printed instead of reaching the caller.
 */
package com.jalvotec.dkwg.http;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class RequestExecutor {
	private static final String WORKER_TAG = "RequestWorker";
	private static RequestExecutor instance;

	private static final int INITIAL_COUNT = 1;

	private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

	/**
	 * With 4 processors this gives 9 core threads, and MAX_POOL_SIZE gives 17.
	 */
	private static final int CORE_POOL_SIZE = CPU_COUNT * 2 + 1;

	private static final int MAX_POOL_SIZE = CPU_COUNT * 4 + 1;

	/**
	 * Threads beyond the core count start only once these 128 slots are full; with MAX_POOL_SIZE
	 * threads busy and the queue full, the pool's execute throws RejectedExecutionException.
	 */
	private static final BlockingQueue<Runnable> WORK_QUEUE = new LinkedBlockingQueue<>(128);

	private static final ThreadFactory THREAD_FACTORY = new WorkerThreadFactory();

	public static final ThreadPoolExecutor THREAD_POOL = new ThreadPoolExecutor(
			CORE_POOL_SIZE, MAX_POOL_SIZE, 1, TimeUnit.SECONDS, WORK_QUEUE,
			THREAD_FACTORY);

	private static class SerialExecutor  implements Executor {
		final ArrayDeque<Runnable> tasks = new ArrayDeque<Runnable>();
		Runnable active;

		public synchronized void execute(final Runnable r) {
			try {
				if (!THREAD_POOL.isShutdown()) {
					THREAD_POOL.execute(r);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Takes the next task from the deque into active and runs it on the pool; does nothing
		 * when the deque is empty.
		 */
		protected synchronized void scheduleNext() {
			if ((active = tasks.poll()) != null) {
				THREAD_POOL.execute(active);
			}
		}
	}

	public static final Executor SERIAL_EXECUTOR = new SerialExecutor();

	private static volatile Executor currentExecutor = SERIAL_EXECUTOR;

	public static RequestExecutor getInstance() {
		if(instance==null){
			instance= new RequestExecutor();
		}
		return instance;
	};

	private RequestExecutor() {
		
	}

	public void submit(Runnable r) {
		currentExecutor.execute(r);
	}

	public void release() {
	}
}
