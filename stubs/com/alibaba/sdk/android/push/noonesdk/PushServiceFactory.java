/*
 * Stand-in for com.alibaba.sdk.android.push.noonesdk.PushServiceFactory of the Alibaba Cloud push SDK (not served): a plain stand-in written from the
 * app's callers.
 */
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;

public class PushServiceFactory {
    private static CloudPushService service;
    private static Context appContext;

    public static synchronized void init(Context context) {
        appContext = context.getApplicationContext();
        if (service == null) {
            service = new CloudPushService();
        }
    }

    /** The application context given to init, or null before init. */
    public static synchronized Context getContext() {
        return appContext;
    }

    /** The service made by init, or null before init. */
    public static synchronized CloudPushService getCloudPushService() {
        return service;
    }
}
