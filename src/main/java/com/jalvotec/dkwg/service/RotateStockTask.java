/*
 * Runnable that rotateStock reposts every three seconds on the main handler; each run shows
 * another random stock.
 */
package com.jalvotec.dkwg.service;

class RotateStockTask implements Runnable {
	final FloatWindowService service;

	RotateStockTask(FloatWindowService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.rotateStock();
	}
}
