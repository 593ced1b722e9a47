/*
 * Stand-in for com.alibaba.sdk.android.man.MANPageHitBuilder of the Alibaba mobile analytics SDK
 * (not served): a plain stand-in written from the app's callers.
 */
package com.alibaba.sdk.android.man;

public class MANPageHitBuilder extends MANHitBuilders.MANHitBuilder {
    public MANPageHitBuilder(String pageName) {
        fields.put("page", pageName);
    }

    public MANPageHitBuilder setReferPage(String referPage) {
        fields.put("refer", referPage);
        return this;
    }

    public MANPageHitBuilder setDurationOnPage(long durationMs) {
        fields.put("duration", String.valueOf(durationMs));
        return this;
    }
}
