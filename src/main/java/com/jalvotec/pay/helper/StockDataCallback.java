/*
 * Reduces a quote list to its first element for a RequestCallback. An empty list is reported to
 * that callback as a failure with status 1, code -1 and empty strings, so a success always carries
 * data.
 */
package com.jalvotec.pay.helper;

import com.jalvotec.dkwg.entity.StockNewData;
import com.jalvotec.dkwg.http.RequestCallback;

import java.util.List;

/** 读取实时行情数据 */
final class StockDataCallback extends RequestCallback<StockNewData> {

    final RequestCallback callback;

    StockDataCallback(Class cls, RequestCallback callback) {
        super(cls);
        this.callback = callback;
    }

    @Override
    public void onSuccess(List<StockNewData> list) {
        super.onSuccess(list);
        if (list.size() > 0) {
            StockNewData data = list.get(0);
            callback.onSuccess(data);
        } else {
            callback.onFailure(1, -1, "", "");
        }
    }

    @Override
    public void onFailure(int statusCode, int code, String message, String response) {
        super.onFailure(statusCode, code, message, response);
        callback.onFailure(statusCode, code, message, response);
    }
}
