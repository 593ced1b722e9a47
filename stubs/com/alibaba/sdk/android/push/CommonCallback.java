/*
 * Stand-in for com.alibaba.sdk.android.push.CommonCallback of the Alibaba Cloud push SDK (not served): a plain stand-in written from the
 * app's callers.
 */
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
