/*
 * Scrolls the tab host's scroll view smoothly to x = index, so the stored value acts as a pixel
 * offset.
 */
package com.velrodor.market.view;

class MarketTabScrollRunnable implements Runnable {
    final MarketFragmentTabHost host;
    final int index;

    MarketTabScrollRunnable(MarketFragmentTabHost host, int index) {
        this.host = host;
        this.index = index;
    }

    @Override
    public void run() {
        host.scrollView.smoothScrollTo(index, 0);
    }
}
