/*
 * Stand-in for com.alibaba.sdk.android.man.MANServiceProvider of the Alibaba mobile analytics SDK
 * (not served): a plain stand-in written from the app's callers.
 */
package com.alibaba.sdk.android.man;

public class MANServiceProvider {
    private static final MANService SERVICE = new MANService();

    public static MANService getService() {
        return SERVICE;
    }
}
