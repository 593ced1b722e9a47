package com.jalvotec.dkwg.push;

import android.util.Log;

import com.alibaba.sdk.android.push.CommonCallback;

/**
 * Logs the result of one of PushClient's requests under its name and passes it on to the
 * caller's callback, if any.
 */
abstract class RelayCallback implements CommonCallback {
    private final String request;
    /**
     * May be null; the result is then only logged.
     */
    private final CommonCallback callback;

    RelayCallback(String request, CommonCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) {
        // Logged before relaying, so the log line is written even if the caller's callback throws.
        Log.i("PushManager", request + " success: " + response);
        if (callback != null) {
            callback.onSuccess(response);
        }
    }

    @Override
    public void onFailed(String errorCode, String errorMessage) {
        Log.e("PushManager", request + " failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
        // Failures are relayed with the same code and message that were logged.
        if (callback != null) {
            callback.onFailed(errorCode, errorMessage);
        }
    }
}
