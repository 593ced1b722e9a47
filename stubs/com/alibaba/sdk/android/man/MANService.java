/*
 * Stand-in for com.alibaba.sdk.android.man.MANService of the Alibaba mobile analytics SDK (not
 * served): a plain stand-in written from the app's callers.
 */
package com.alibaba.sdk.android.man;

public class MANService {
    private final MANAnalytics analytics = new MANAnalytics();

    public MANAnalytics getMANAnalytics() {
        return analytics;
    }
}
