/*
 * Names pool threads RequestWorker #1, #2 and so on; the atomic counter keeps the numbers unique
 * when several threads create workers at once.
 */
package com.jalvotec.dkwg.http;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class WorkerThreadFactory implements ThreadFactory {
	private final AtomicInteger threadCount = new AtomicInteger(1);

	public Thread newThread(Runnable r) {
		return new Thread(r, "RequestWorker #" + threadCount.getAndIncrement());
	}
}
