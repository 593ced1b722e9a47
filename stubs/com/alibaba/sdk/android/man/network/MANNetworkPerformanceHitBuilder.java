/*
 * Stand-in for com.alibaba.sdk.android.man.network.MANNetworkPerformanceHitBuilder of the Alibaba
 * mobile analytics SDK (not served): a plain stand-in written from the app's callers.
 */
package com.alibaba.sdk.android.man.network;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/** Times the stages of one network request. */
public class MANNetworkPerformanceHitBuilder {
    private final Map<String, String> fields = new HashMap<>();
    private long start;

    public MANNetworkPerformanceHitBuilder(String host, String method) {
        fields.put("host", host);
        fields.put("method", method);
    }

    public void hitRequestStart() {
        start = SystemClock.elapsedRealtime();
    }

    public void hitConnectFinished() {
        fields.put("connect", String.valueOf(SystemClock.elapsedRealtime() - start));
    }

    public void hitRecievedFirstByte() {
        fields.put("firstByte", String.valueOf(SystemClock.elapsedRealtime() - start));
    }

    public void hitRequestEndWithLoadBytes(long bytes) {
        fields.put("total", String.valueOf(SystemClock.elapsedRealtime() - start));
        fields.put("bytes", String.valueOf(bytes));
    }

    public void hitRequestEndWithError(MANNetworkErrorInfo error) {
        fields.put("total", String.valueOf(SystemClock.elapsedRealtime() - start));
        fields.putAll(error.getInfo());
    }

    public MANNetworkPerformanceHitBuilder withExtraInfo(String key, String value) {
        fields.put(key, value);
        return this;
    }

    public Map<String, String> build() {
        return new HashMap<>(fields);
    }
}
