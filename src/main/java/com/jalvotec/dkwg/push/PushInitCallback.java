/*
 * Logs the result of the asynchronous push registration started in PushClient.initPush, adding the
 * device id on success and the error code and message on failure.
 */
package com.jalvotec.dkwg.push;

import android.util.Log;

import com.alibaba.sdk.android.push.CommonCallback;

final class PushInitCallback implements CommonCallback {
    @Override
    public void onSuccess(String response) {
        Log.e("PushManager", "init cloudchannel success" + PushClient.getDeviceId());
    }

    @Override
    public void onFailed(String errorCode, String errorMessage) {
        Log.e("PushManager", "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
    }
}
