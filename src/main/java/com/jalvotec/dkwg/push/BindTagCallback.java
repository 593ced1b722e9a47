package com.jalvotec.dkwg.push;

import com.alibaba.sdk.android.push.CommonCallback;

/**
 * Logs the result of PushClient's bind-tag request and passes it on to the caller's callback, if any.
 */
final class BindTagCallback extends RelayCallback {

    BindTagCallback(CommonCallback callback) {
        // "BindTag" heads both the success and the failure log line.
        super("BindTag", callback);
    }
}
