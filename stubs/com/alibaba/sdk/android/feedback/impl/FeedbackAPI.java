/*
 * Stand-in for com.alibaba.sdk.android.feedback.impl.FeedbackAPI of the Alibaba Cloud feedback SDK
 * (not served): a plain stand-in written from the app's callers. There is no feedback service
 * here, so opening it only logs.
 */
package com.alibaba.sdk.android.feedback.impl;

import android.util.Log;

public class FeedbackAPI {
    public static void openFeedbackActivity() {
        Log.i("FeedbackAPI", "feedback service not available");
    }
}
