/*
 * Stand-in for com.alibaba.sdk.android.push.common.util.JSONUtils of the Alibaba Cloud push SDK
 * (not served): a plain stand-in written from the app's callers.
 */
package com.alibaba.sdk.android.push.common.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class JSONUtils {
    /** The object's top-level members, each value as its string form. */
    public static Map<String, String> toMap(JSONObject json) throws JSONException {
        Map<String, String> map = new HashMap<>();
        if (json == null) {
            return map;
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, json.isNull(key) ? null : json.get(key).toString());
        }
        return map;
    }
}
