/*
 * Stand-in for com.alibaba.sdk.android.push.register.MiPushRegister of the Alibaba Cloud push SDK (not served): a plain stand-in written from the
 * app's callers; there is no vendor push channel here, so registering does nothing.
 */
package com.alibaba.sdk.android.push.register;

import android.app.Application;

public class MiPushRegister {
    public static boolean register(Application application, String appId, String appKey) {
        return false;
    }
}
