package com.jalvotec.dkwg.push;

import android.util.Log;

import com.alibaba.sdk.android.push.CommonCallback;

/**
 * Logs the result of binding the push channel to the user's account.
 */
final class BindAccountCallback implements CommonCallback {
    /**
     * Only logs; unlike the RelayCallback subclasses, it has no caller callback to pass the result
     * on to.
     */
    @Override
    public void onSuccess(String response) {
        Log.i("PushManager", "bind account success: " + response);
    }

    @Override
    public void onFailed(String errorCode, String errorMessage) {
        Log.e("PushManager", "bind account failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
    }
}
