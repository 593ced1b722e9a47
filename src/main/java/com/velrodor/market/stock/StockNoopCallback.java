/*
 * Receives a SelfStockHelper action result for MarketStockActivity and ignores both success and
 * failure; the activity reference is never read.
 */
package com.velrodor.market.stock;

import com.jalvotec.pay.helper.SelfStockHelper;

class StockNoopCallback implements SelfStockHelper.ActionCallback {
    final MarketStockActivity activity;

    StockNoopCallback(MarketStockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(String msg) {
    }

    @Override
    public void fail(String msg) {
    }
}
