/*
 * Moves the calendar list to its last row, which onLastItemVisible posts after adding the loading
 * footer.
 */
package com.jalvotec.dkwg.fragment;

final class ScrollToBottomRunnable implements Runnable {
	final NewStockCalendarFragment fragment;
	
	ScrollToBottomRunnable(NewStockCalendarFragment fregment) {
		this.fragment = fregment;
	}
	
	@Override
	public void run() {
		fragment.listView.smoothScrollToPosition(fragment.listView.getCount() - 1);
		// Jumps straight to the last row right after the smooth scroll starts.
		fragment.listView.setSelection(fragment.listView.getCount() - 1);
	}
}
