/*
 * Builds the executor's single worker thread and records it in EventThread.eventThread, so
 * isEventThread can recognize it.
 */
package core.thread;

import java.util.concurrent.ThreadFactory;

final class EventThreadFactory implements ThreadFactory {

		@Override
		public Thread newThread(Runnable runnable) {
			EventThread.eventThread = new EventThread(runnable);
			EventThread.eventThread.setName("EventThread");
			EventThread.eventThread.setDaemon(Thread.currentThread().isDaemon());
			return EventThread.eventThread;
		}
	}
