package com.jalvotec.dkwg.util;

import android.util.Log;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.AppendObjectRequest;

/**
 * Progress callback for append uploads; it only logs sizes.
 */
class AppendProgressCallback implements OSSProgressCallback<AppendObjectRequest> {
    final UploadTask owner;

    AppendProgressCallback(UploadTask uploadTask) {
        owner = uploadTask;
    }

    @Override
    public void onProgress(AppendObjectRequest appendObjectRequest, long l, long l1) {
        logProgress(appendObjectRequest, l, l1);
    }

    public void logProgress(final AppendObjectRequest appendObjectRequest, final long l, final long l1) {
        Log.d("AppendObject", "currentSize: " + l + " totalSize: " + l1);
    }
}
