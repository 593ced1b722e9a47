/*
 * Runnable that switches the stock trend view's cross display off by calling setCrossState with
 * false.
 */
package com.velrodor.market.view;

class MarketTrendCrossResetRunnable implements Runnable {
    final MarketStockTrendView view;

    MarketTrendCrossResetRunnable(MarketStockTrendView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setCrossState(false);
    }
}
