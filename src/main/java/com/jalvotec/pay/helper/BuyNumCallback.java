/*
 * Reads the buyable quantity from the JSON response and forwards it, or the failure, to an
 * optional callback.
 */
package com.jalvotec.pay.helper;

import com.jalvotec.dkwg.http.RequestCallback;

import org.json.JSONObject;

/** 买入数量 */
final class BuyNumCallback extends RequestCallback {

    final RequestCallback callback;

    BuyNumCallback(Class cls, RequestCallback callback) {
        super(cls);
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object json) {
        handleBuyNum((JSONObject) json);
    }

    public void handleBuyNum(JSONObject json) {
        super.onSuccess(json);
        // optLong gives 0 when the key is missing or not numeric, so {"buyNum":300} yields 300 and
        // {} yields 0; the value is boxed to Long before it is handed on.
        Long buyNum = json.optLong("buyNum");
        if (callback != null) {
            callback.onSuccess(buyNum);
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
