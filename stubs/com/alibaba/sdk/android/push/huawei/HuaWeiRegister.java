/*
 * Stand-in for com.alibaba.sdk.android.push.huawei.HuaWeiRegister of the Alibaba Cloud push SDK (not served): a plain stand-in written from the
 * app's callers; there is no vendor push channel here, so registering does nothing.
 */
package com.alibaba.sdk.android.push.huawei;

import android.app.Application;

public class HuaWeiRegister {
    public static boolean register(Application application) {
        return false;
    }
}
