/*
 * Wraps another RequestCallback so that a successful response, taken as a String, is written to
 * UserManager under the key "coin" after the base class and the optional delegate have handled it;
 * failures go only to the base class and the delegate.
 */
package com.jalvotec.pay.helper;

import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.CommonUtil;

final class CoinUpdateCallback extends RequestCallback {

    final RequestCallback delegate;
    final Object context;
    CoinUpdateCallback(Class responseClass,
                              RequestCallback delegate,
                              Object context) {
        super(responseClass);
        this.delegate = delegate;
        this.context = context;
    }

    @Override public void onSuccess(Object data) {
        // The cast assumes the response body arrives as a String; any other type throws
        // ClassCastException before anything is stored.
        handleCoin((String) data);
    }

    public void handleCoin(String data) {
        super.onSuccess(data);
        if (delegate != null) {
            delegate.onSuccess(data);
        }
        // The else branch stores the string "0", so the "coin" entry is written on every success.
        if (!CommonUtil.isNullOrEmpty(data)) {
            UserManager.getInstance().putValue(ofContext(context), "coin", data);
        } else {
            UserManager.getInstance().putValue(ofContext(context), "coin", "0");
        }
    }

    @Override public void onFailure(int httpCode, int code, String msg, String data) {
        super.onFailure(httpCode, code, msg, data);
        if (delegate != null) {
            delegate.onFailure(httpCode, code, msg, data);
        }
    }
}
