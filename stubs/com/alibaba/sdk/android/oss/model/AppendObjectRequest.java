/*
 * Stand-in for com.alibaba.sdk.android.oss.model.AppendObjectRequest of the Alibaba OSS Android
 * SDK (not served): a plain stand-in written from the app's callers.
 */
package com.alibaba.sdk.android.oss.model;

/** An append of a local file to bucket/objectKey at a position. */
public class AppendObjectRequest {
    private final String bucketName;
    private final String objectKey;
    private final String uploadFilePath;
    private long position;

    public AppendObjectRequest(String bucketName, String objectKey, String uploadFilePath) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.uploadFilePath = uploadFilePath;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public String getUploadFilePath() {
        return uploadFilePath;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }
}
