/*
 * Calls the no-argument onSuccess, used when no result type was set, unless isFilter suppresses
 * it.
 */
package com.jalvotec.dkwg.http;

class SuccessRunnable implements Runnable {
	final ResultCallback callback;

	SuccessRunnable(ResultCallback callback) {
		this.callback = callback;
	}

	public void run() {
		if (!callback.isFilter())
			callback.onSuccess();
	}
}
