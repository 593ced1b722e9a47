/*
 * Stand-in for com.alibaba.sdk.android.man.MANTracker of the Alibaba mobile analytics SDK (not
 * served): a plain stand-in written from the app's callers.
 */
package com.alibaba.sdk.android.man;

import java.util.Map;

public class MANTracker {
    private final MANAnalytics analytics;

    MANTracker(MANAnalytics analytics) {
        this.analytics = analytics;
    }

    public void send(Map<String, String> hit) {
        analytics.log("hit " + hit);
    }
}
