/*
 * Relays the account request's outcome to an AccountListener: a success hands over the raw String
 * response, and a failure hands over only the error message.
 */
package com.jalvotec.pay.helper;

import com.jalvotec.dkwg.http.RequestCallback;

/** 账户信息 */
final class AccountCallback extends RequestCallback {

    final SimulatedStockHelper.AccountListener listener;

    AccountCallback(Class cls, SimulatedStockHelper.AccountListener listener) {
        super(cls);
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object json) {
        handleAccount((String) json);
    }

    /**
     * Runs the base success handling first, then passes getMessage() and the unchanged json string
     * to the listener.
     */
    public void handleAccount(String json) {
        super.onSuccess(json);
        listener.success(getMessage(), json);
    }

    @Override
    public void onFailure(int statusCode, int code, String message, String response) {
        super.onFailure(statusCode, code, message, response);
        listener.fail(message);
    }
}
