/*
 * Adapts the single-stock delete request sent by deleteSelfStock to a
 * SelfStockHelper.ActionCallback. Base-class handling runs first; then success reports
 * getMessage() and failure reports the server's error text.
 */
package com.jalvotec.pay.helper;

import com.jalvotec.dkwg.http.RequestCallback;

final class DeleteSelfStockCallback extends RequestCallback<String> {

    final SelfStockHelper.ActionCallback listener;

    DeleteSelfStockCallback(Class dataList, SelfStockHelper.ActionCallback listener) {
        super(dataList);
        this.listener = listener;
    }

    @Override
    public void onSuccess(String data) {
        handleSuccess(data);
    }

    public void handleSuccess(String data) {
        super.onSuccess(data);
        listener.success(getMessage());
    }

    @Override
    public void onFailure(int what, int errCode, String errMsg, String jsonData) {
        super.onFailure(what, errCode, errMsg, jsonData);
        // A non-null listener is required, since both paths call it directly.
        listener.fail(errMsg);
    }
}
