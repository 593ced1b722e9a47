/*
 * Stand-in for com.alibaba.sdk.android.push.register.OppoRegister of the Alibaba Cloud push SDK (not served): a plain stand-in written from the
 * app's callers; there is no vendor push channel here, so registering does nothing.
 */
package com.alibaba.sdk.android.push.register;

import android.app.Application;

public class OppoRegister {
    public static boolean register(Application application, String appKey, String appSecret) {
        return false;
    }
}
