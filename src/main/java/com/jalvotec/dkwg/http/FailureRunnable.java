/*
 * Carries a failure's status, code, message and raw data to onFailure once the main-thread handler
 * runs it; isFilter is checked first and can suppress delivery.
 */
package com.jalvotec.dkwg.http;

class FailureRunnable implements Runnable {
	final ResultCallback callback;
	final int status;
	final int code;
	final String message;
	final String data;

	FailureRunnable(ResultCallback callback, int status, int code, String message,
			String data) {
		this.callback = callback;
		this.status = status;
		this.code = code;
		this.message = message;
		this.data = data;
	}

	public void run() {
		if (!callback.isFilter()) {
			callback.onFailure(status, code, message, data);
		}
	}
}
