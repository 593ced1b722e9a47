/*
 * Implements SelfStockHelper.ActionCallback with empty fail and success bodies, so the helper's
 * result message is dropped whichever way the action ends.
 */
package com.app.view;

import com.jalvotec.pay.helper.SelfStockHelper;

class AddStockNoOpCallback implements SelfStockHelper.ActionCallback {
    final StockBottomBar owner;

    AddStockNoOpCallback(StockBottomBar bar) {
        this.owner = bar;
    }

    @Override // com.jalvotec.pay.helper.SelfStockHelper.ActionCallback
    public void fail(String msg) {
    }

    @Override // com.jalvotec.pay.helper.SelfStockHelper.ActionCallback
    public void success(String msg) {
    }
}
