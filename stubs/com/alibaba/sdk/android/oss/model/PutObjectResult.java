/*
 * Stand-in for com.alibaba.sdk.android.oss.model.PutObjectResult of the Alibaba OSS Android SDK
 * (not served): a plain stand-in written from the app's callers.
 */
package com.alibaba.sdk.android.oss.model;

/** The answer to an upload; this stand-in never makes one. */
public class PutObjectResult {
    private String requestId;
    private String eTag;

    public String getRequestId() {
        return requestId;
    }

    public String getETag() {
        return eTag;
    }
}
