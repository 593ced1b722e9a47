/*
 * Runnable posted once at the start of each RefreshLoop run; it loads quotes and starts the
 * display rotation on the main thread.
 */
package com.jalvotec.dkwg.service;

class RefreshAllTask implements Runnable {
	final RefreshLoop loop;

	RefreshAllTask(RefreshLoop refreshloop) {
		loop = refreshloop;
	}

	@Override
	public void run() {
		loop.service.refreshAll();
	}
}
