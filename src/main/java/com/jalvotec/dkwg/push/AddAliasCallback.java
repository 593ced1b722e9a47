package com.jalvotec.dkwg.push;

import com.alibaba.sdk.android.push.CommonCallback;

/**
 * Logs the result of PushClient's add-alias request and passes it on to the caller's callback, if any.
 */
final class AddAliasCallback extends RelayCallback {

    AddAliasCallback(CommonCallback callback) {
        // "AddAlias" heads the log lines of this request.
        super("AddAlias", callback);
    }
}
