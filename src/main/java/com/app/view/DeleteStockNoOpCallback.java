/*
 * Implements SelfStockHelper.ActionCallback with empty success and fail handlers, so the message
 * passed back by the helper is discarded in both cases.
 */
package com.app.view;

import com.jalvotec.pay.helper.SelfStockHelper;

class DeleteStockNoOpCallback implements SelfStockHelper.ActionCallback {
    final StockBottomBar owner;

    DeleteStockNoOpCallback(StockBottomBar bar) {
        this.owner = bar;
    }

    @Override // com.jalvotec.pay.helper.SelfStockHelper.ActionCallback
    public void fail(String msg) {
    }

    @Override // com.jalvotec.pay.helper.SelfStockHelper.ActionCallback
    public void success(String msg) {
    }
}
