/*
 * Runs one quote subscription. StockDataCallback posts it again 2000 ms after each response, which
 * forms the refresh loop.
 */
package com.jalvotec.dkwg.fragment.selfstock;

class RefreshRunnable implements Runnable {

    final SelfStockFragment owner;

    RefreshRunnable(SelfStockFragment selfStockFragment) {
        this.owner = selfStockFragment;
    }

    @Override
    public void run() {
        owner.subscribeQuotes();
    }
}
