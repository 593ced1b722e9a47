package com.jalvotec.dkwg.push;

import android.util.Log;

import com.alibaba.sdk.android.push.CommonCallback;

/**
 * Logs the result of PushClient's bind-tag request and passes it on to the caller's callback, if any.
 */
final class BindTagCallback implements CommonCallback {
    private final CommonCallback callback;

    BindTagCallback(CommonCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) {
        Log.i("PushManager", "BindTag success: " + response);
        if (callback != null) {
            callback.onSuccess(response);
        }
    }

    @Override
    public void onFailed(String errorCode, String errorMessage) {
        Log.e("PushManager", "BindTag failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
        if (callback != null) {
            callback.onFailed(errorCode, errorMessage);
        }
    }
}
