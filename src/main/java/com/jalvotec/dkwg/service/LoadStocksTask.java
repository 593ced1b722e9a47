/*
 * Runnable that RefreshLoop posts to the main handler after each timed wait; it reloads the saved
 * stock quotes.
 */
package com.jalvotec.dkwg.service;

class LoadStocksTask implements Runnable {
	final RefreshLoop loop;

	LoadStocksTask(RefreshLoop refreshloop) {
		loop = refreshloop;
	}

	@Override
	public void run() {
		loop.service.loadSelfStocks();
	}
}
