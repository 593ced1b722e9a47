package com.jalvotec.dkwg.push;

import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

/**
 * Logs the result of unbinding the user's account from the push channel, with the device id of
 * the service it was unbound from.
 */
final class UnbindAccountCallback implements CommonCallback {
    private final CloudPushService pushService;

    UnbindAccountCallback(CloudPushService pushService) {
        this.pushService = pushService;
    }

    @Override
    public void onSuccess(String response) {
        // The response text is not logged; the device id is read from the service when the answer
        // arrives.
        Log.i("PushManager", "unbind account success, device " + pushService.getDeviceId());
    }

    @Override
    public void onFailed(String errorCode, String errorMessage) {
        // Failure is only logged; no caller is told.
        Log.e("PushManager", "unbind account failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
    }
}
