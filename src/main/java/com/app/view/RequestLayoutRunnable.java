/*
 * Runnable that requests a new layout of the given pager when run.
 */
package com.app.view;

class RequestLayoutRunnable implements Runnable {
	final WrapContentHeightViewPager pager;

	RequestLayoutRunnable(WrapContentHeightViewPager pager) {
		this.pager = pager;
	}

	@Override
	public void run() {
		pager.requestLayout();
	}
}
