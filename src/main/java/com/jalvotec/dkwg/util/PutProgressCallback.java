/*
 * Receives put-object progress from the OSS client, logs both byte counts and sets the owning
 * task's progress dialog to the percentage done.
 */
package com.jalvotec.dkwg.util;

import android.util.Log;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

class PutProgressCallback implements OSSProgressCallback<PutObjectRequest> {
    final UploadTask owner;

    PutProgressCallback(UploadTask uploadTask) {
        owner = uploadTask;
    }

    @Override
    public void onProgress(PutObjectRequest putObjectRequest, long l, long l1) {
        logProgress(putObjectRequest, l, l1);
    }

    public void logProgress(final PutObjectRequest putObjectRequest, final long l, final long l1) {
        Log.d("PutObject", "currentSize: " + l + " totalSize: " + l1);
        // Example: 250 of 1000 gives 250*100/1000 = 25; multiplying first keeps whole-percent
        // precision, and the total must be positive.
        owner.progressDialog.setProgress((int)(l * 100 / l1));
    }
}
