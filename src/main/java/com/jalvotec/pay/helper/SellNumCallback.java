/*
 * Reads the sellable quantity from the JSON response and forwards it, or the failure, to an
 * optional callback.
 */
package com.jalvotec.pay.helper;

import com.jalvotec.dkwg.http.RequestCallback;

import org.json.JSONObject;

/** 卖出数量 */
final class SellNumCallback extends RequestCallback {

    final RequestCallback callback;

    SellNumCallback(Class cls, RequestCallback callback) {
        super(cls);
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object json) {
        handleSellNum((JSONObject) json);
    }

    public void handleSellNum(JSONObject json) {
        super.onSuccess(json);
        // optLong gives 0 when the key is missing or not numeric, so {"sellNum":200} yields 200
        // and {} yields 0; the value is boxed to Long before it is handed on.
        Long sellNum = json.optLong("sellNum");
        if (callback != null) {
            callback.onSuccess(sellNum);
        }
    }

    @Override
    public void onFailure(int statusCode, int code, String message, String response) {
        super.onFailure(statusCode, code, message, response);
        if (callback != null) {
            callback.onFailure(statusCode, code, message, response);
        }
    }
}
