/*
 * Adapts the result of delSelfStock's batch delete request to a SelfStockHelper.ActionCallback.
 * Success reports getMessage() after base handling, and failure reports the server's error text.
 */
package com.jalvotec.pay.helper;

import com.jalvotec.dkwg.http.RequestCallback;

final class DelSelfStockCallback extends RequestCallback<String> {

    final SelfStockHelper.ActionCallback listener;

    DelSelfStockCallback(Class dateClass, SelfStockHelper.ActionCallback listener) {
        super(dateClass);
        this.listener = listener;
    }

    @Override
    public void onSuccess(String data) {
        handleSuccess(data);
    }

    public void handleSuccess(String data) {
        super.onSuccess(data);
        // The base onSuccess runs before getMessage() is read.
        listener.success(getMessage());
    }

    @Override
    public void onFailure(int what, int errCode, String errMsg, String jsonData) {
        super.onFailure(what, errCode, errMsg, jsonData);
        listener.fail(errMsg);
    }
}
