/*
 * Delivers one converted result to onSuccess(T) on the main thread, unless the callback's isFilter
 * check drops it as stale.
 */
package com.jalvotec.dkwg.http;

class DataSuccessRunnable implements Runnable {
	final ResultCallback callback;
	final Object data;

	DataSuccessRunnable(ResultCallback callback, Object data) {
		this.callback = callback;
		this.data = data;
	}

	public void run() {
		if (!callback.isFilter())
			callback.onSuccess(data);
	}
}
