/*
 * Adapts the add-stock request's result to a SelfStockHelper.ActionCallback: the success path
 * reports the base class's getMessage() and the failure path reports the server's error message.
 */
package com.jalvotec.pay.helper;

import com.jalvotec.dkwg.http.RequestCallback;

final class AddSelfStockCallback extends RequestCallback<String> {

    final SelfStockHelper.ActionCallback listener;

    AddSelfStockCallback(Class dateClass, SelfStockHelper.ActionCallback listener) {
        super(dateClass);
        this.listener = listener;
    }


    @Override
    public void onSuccess(String data) {
        handleSuccess(data);
    }

    public void handleSuccess(String data) {
        // The base onSuccess runs before getMessage() is read. Both paths call listener directly,
        // so it must be non-null.
        super.onSuccess(data);
        listener.success(getMessage());
    }

    @Override
    public void onFailure(int what, int errCode, String errMsg, String jsonData) {
        super.onFailure(what, errCode, errMsg, jsonData);
        listener.fail(errMsg);
    }
}
