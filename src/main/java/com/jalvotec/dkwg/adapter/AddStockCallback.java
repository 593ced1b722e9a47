/*
 * Receives the result of the remote self-stock add started by AddStockClickListener; it holds that
 * listener, and neither outcome changes any state.
 */
package com.jalvotec.dkwg.adapter;

import com.jalvotec.pay.helper.SelfStockHelper;

class AddStockCallback implements SelfStockHelper.ActionCallback {

    final AddStockClickListener listener;

    AddStockCallback(AddStockClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void success(String stockCode) {
        //不做处理
    }

    @Override
    public void fail(String stockCode) {
    }
}
