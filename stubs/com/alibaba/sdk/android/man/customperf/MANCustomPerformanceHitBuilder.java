/*
 * Stand-in for com.alibaba.sdk.android.man.customperf.MANCustomPerformanceHitBuilder of the Alibaba
 * mobile analytics SDK (not served): a plain stand-in written from the app's callers.
 */
package com.alibaba.sdk.android.man.customperf;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/** Times a piece of work between hitStart and hitEnd. */
public class MANCustomPerformanceHitBuilder {
    private final Map<String, String> fields = new HashMap<>();
    private long start;

    public MANCustomPerformanceHitBuilder(String eventName) {
        fields.put("event", eventName);
    }

    public void hitStart() {
        start = SystemClock.elapsedRealtime();
    }

    public void hitEnd() {
        fields.put("duration", String.valueOf(SystemClock.elapsedRealtime() - start));
    }

    public MANCustomPerformanceHitBuilder withExtraInfo(String key, String value) {
        fields.put(key, value);
        return this;
    }

    public Map<String, String> build() {
        return new HashMap<>(fields);
    }
}
