/*
 * Delivers a converted list to onSuccess(List) on the main thread, skipped when isFilter reports
 * the result stale.
 */
package com.jalvotec.dkwg.http;

import java.util.List;

class ListSuccessRunnable implements Runnable {
	final ResultCallback callback;
	final List list;

	ListSuccessRunnable(ResultCallback callback, List list) {
		this.callback = callback;
		this.list = list;
	}

	public void run() {
		if (!callback.isFilter())
			callback.onSuccess(list);
	}
}
