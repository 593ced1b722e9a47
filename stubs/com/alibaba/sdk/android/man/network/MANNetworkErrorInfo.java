/*
 * Stand-in for com.alibaba.sdk.android.man.network.MANNetworkErrorInfo of the Alibaba mobile
 * analytics SDK (not served): a plain stand-in written from the app's callers.
 */
package com.alibaba.sdk.android.man.network;

import java.util.HashMap;
import java.util.Map;

public class MANNetworkErrorInfo {
    private final Map<String, String> info = new HashMap<>();

    MANNetworkErrorInfo(String errorCode) {
        info.put("error", errorCode);
    }

    public MANNetworkErrorInfo withExtraInfo(String key, String value) {
        info.put(key, value);
        return this;
    }

    Map<String, String> getInfo() {
        return info;
    }
}
