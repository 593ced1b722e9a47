/*
 * Stand-in for com.alibaba.sdk.android.ams.common.util.StringUtil of the Alibaba Cloud SDKs (not
 * served): written from the app's callers.
 */
package com.alibaba.sdk.android.ams.common.util;

public class StringUtil {
    /** True for null or "". */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
