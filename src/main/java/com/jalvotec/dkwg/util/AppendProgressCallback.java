/*
 * Receives append-upload progress reports from the OSS client for an UploadTask and writes the
 * current and total byte counts to the debug log under the AppendObject tag.
 */
package com.jalvotec.dkwg.util;

import android.util.Log;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.AppendObjectRequest;

class AppendProgressCallback implements OSSProgressCallback<AppendObjectRequest> {
    final UploadTask owner;

    AppendProgressCallback(UploadTask uploadTask) {
        owner = uploadTask;
    }

    @Override
    public void onProgress(AppendObjectRequest appendObjectRequest, long currentSize, long totalSize) {
        // All reporting goes through logProgress, so the task is not updated from here.
        logProgress(appendObjectRequest, currentSize, totalSize);
    }

    public void logProgress(final AppendObjectRequest appendObjectRequest, final long currentSize, final long totalSize) {
        Log.d("AppendObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
    }
}
