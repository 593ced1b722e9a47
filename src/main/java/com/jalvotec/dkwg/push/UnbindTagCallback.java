package com.jalvotec.dkwg.push;

import android.util.Log;

import com.alibaba.sdk.android.push.CommonCallback;

/**
 * Logs the result of PushClient's unbind-tag request and passes it on to the caller's callback, if any.
 */
final class UnbindTagCallback implements CommonCallback {
    private final CommonCallback callback;

    UnbindTagCallback(CommonCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) {
        Log.i("PushManager", "UnbindTag success: " + response);
        if (callback != null) {
            callback.onSuccess(response);
        }
    }

    @Override
    public void onFailed(String errorCode, String errorMessage) {
        Log.e("PushManager", "UnbindTag failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
        if (callback != null) {
            callback.onFailed(errorCode, errorMessage);
        }
    }
}
