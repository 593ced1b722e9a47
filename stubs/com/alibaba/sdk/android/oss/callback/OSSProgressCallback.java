/*
 * Stand-in for com.alibaba.sdk.android.oss.callback.OSSProgressCallback of the Alibaba OSS Android
 * SDK (not served): a plain stand-in written from the app's callers.
 */
package com.alibaba.sdk.android.oss.callback;

public interface OSSProgressCallback<T> {
    void onProgress(T request, long currentSize, long totalSize);
}
