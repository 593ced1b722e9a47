/*
 * Forwards the sell request's success or failure to an optional RequestCallback after the base
 * handling has run; with a null callback, only the base class handles the result.
 */
package com.jalvotec.pay.helper;

import com.jalvotec.dkwg.http.RequestCallback;

/** 卖出 */
final class SellCallback extends RequestCallback {

    final RequestCallback callback;

    SellCallback(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        super.onSuccess();
        if (callback != null) {
            callback.onSuccess();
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
