package com.jalvotec.dkwg.push;

import com.alibaba.sdk.android.push.CommonCallback;

/**
 * Logs the result of PushClient's unbind-tag request and passes it on to the caller's callback, if any.
 */
final class UnbindTagCallback extends RelayCallback {

    UnbindTagCallback(CommonCallback callback) {
        // "UnbindTag" names this request in the log lines of both outcomes.
        super("UnbindTag", callback);
    }
}
