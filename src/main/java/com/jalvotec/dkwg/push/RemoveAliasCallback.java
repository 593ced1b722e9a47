package com.jalvotec.dkwg.push;

import com.alibaba.sdk.android.push.CommonCallback;

/**
 * Logs the result of PushClient's remove-alias request and passes it on to the caller's callback, if any.
 */
final class RemoveAliasCallback extends RelayCallback {

    RemoveAliasCallback(CommonCallback callback) {
        // "RemoveAlias" names this request in the log lines of both outcomes.
        super("RemoveAlias", callback);
    }
}
