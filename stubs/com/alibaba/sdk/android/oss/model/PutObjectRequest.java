/*
 * Stand-in for com.alibaba.sdk.android.oss.model.PutObjectRequest of the Alibaba OSS Android SDK
 * (not served): a plain stand-in written from the app's callers.
 */
package com.alibaba.sdk.android.oss.model;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;

/** An upload of a local file to bucket/objectKey. */
public class PutObjectRequest {
    private final String objectKey;

    /**
     * Bucket and file path are dropped, unlike the real request.
     */
    public PutObjectRequest(String bucketName, String objectKey, String uploadFilePath) {
        this.objectKey = objectKey;
    }

    public String getObjectKey() {
        return objectKey;
    }

    /** No upload runs here, so no progress is ever reported. */
    public void setProgressCallback(OSSProgressCallback<PutObjectRequest> progressCallback) {
    }
}
