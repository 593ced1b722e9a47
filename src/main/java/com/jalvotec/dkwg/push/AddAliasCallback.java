package com.jalvotec.dkwg.push;

import android.util.Log;

import com.alibaba.sdk.android.push.CommonCallback;

/**
 * Logs the result of PushClient's add-alias request and passes it on to the caller's callback, if any.
 */
final class AddAliasCallback implements CommonCallback {
    private final CommonCallback callback;

    AddAliasCallback(CommonCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) {
        Log.i("PushManager", "AddAlias success: " + response);
        if (callback != null) {
            callback.onSuccess(response);
        }
    }

    @Override
    public void onFailed(String errorCode, String errorMessage) {
        Log.e("PushManager", "AddAlias failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
        if (callback != null) {
            callback.onFailed(errorCode, errorMessage);
        }
    }
}
