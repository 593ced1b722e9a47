package com.jalvotec.dkwg.push;

import android.util.Log;

import com.alibaba.sdk.android.push.CommonCallback;

/**
 * Logs the result of PushClient's remove-alias request and passes it on to the caller's callback, if any.
 */
final class RemoveAliasCallback implements CommonCallback {
    private final CommonCallback callback;

    RemoveAliasCallback(CommonCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) {
        Log.i("PushManager", "RemoveAlias success: " + response);
        if (callback != null) {
            callback.onSuccess(response);
        }
    }

    @Override
    public void onFailed(String errorCode, String errorMessage) {
        Log.e("PushManager", "RemoveAlias failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
        if (callback != null) {
            callback.onFailed(errorCode, errorMessage);
        }
    }
}
