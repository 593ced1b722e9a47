/*
 * Receives the result of the server add started by AddStockCallback and ignores both success and
 * failure; the parent reference is stored but never read.
 */
package com.velrodor.market.stock;

import com.jalvotec.pay.helper.SelfStockHelper;

class AddStockNoopCallback implements SelfStockHelper.ActionCallback {
    final AddStockCallback parent;

    AddStockNoopCallback(AddStockCallback addStockCallback) {
        parent = addStockCallback;
    }

    @Override
    public void success(String msg) {
    }

    @Override
    public void fail(String msg) {
    }
}
