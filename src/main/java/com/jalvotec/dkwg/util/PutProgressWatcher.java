/*
 * Logs put-object progress from the OSS client and sets the owning task's progress dialog to the
 * percentage done, in whole percent.
 */
package com.jalvotec.dkwg.util;

import android.util.Log;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

class PutProgressWatcher implements OSSProgressCallback<PutObjectRequest> {
    final UploadTask outer;


    PutProgressWatcher(UploadTask uploadTask) {
        outer = uploadTask;
    }


    @Override
    public void onProgress(PutObjectRequest putObjectRequest, long l, long l1) {
        updateProgress(putObjectRequest, l, l1);
    }


    public void updateProgress(final PutObjectRequest putObjectRequest, final long l, final long l1) {
        Log.d("PutObject", "currentSize: " + l + " totalSize: " + l1);
        // Example: 3 of 8 bytes gives 300/8 = 37, cut toward zero; l1 must not be zero.
        outer.progressDialog.setProgress((int) (l * 100 / l1));
    }
}
