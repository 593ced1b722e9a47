/*
 * Captures one put-object progress report as a Runnable; run passes the request and byte counts to
 * the listener of the given UploadProgressCallback.
 */
package com.jalvotec.dkwg.util;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;

class PutProgressRunnable implements Runnable {
    final UploadProgressCallback outer;
    final PutObjectRequest request;
    final long currentSize;
    final long totalSize;

    PutProgressRunnable(UploadProgressCallback uploadProgressCallback, PutObjectRequest putObjectRequest,
                        long currentSize,
                        long totalSize) {
        outer = uploadProgressCallback;
        request = putObjectRequest;
        this.currentSize = currentSize;
        this.totalSize = totalSize;
    }

    @Override
    public void run() {
        // The values are fixed at construction, so a later run reports progress as it was when
        // captured.
        outer.listener.onProgress(request, currentSize, totalSize);
    }
}
