/*
 * Receives the OSS SDK's completion callbacks, which run on an SDK thread, and posts each outcome
 * to the main thread. The callback's methods therefore always run on the main thread, where UI can
 * be changed.
 */
package com.jalvotec.dkwg.util;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * Brings the outcome of an OSS upload from the OSS thread to the main thread, to the callback.
 */
public class OssUploadHelper implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {

    public interface Callback {
        void onSuccess(PutObjectRequest request, PutObjectResult result);

        void onFailure(PutObjectRequest request, ClientException clientException,
                       ServiceException serviceException, String message);
    }

    final Callback callback;
    /**
     * Bound to the main looper, so posted tasks run on the main thread whatever thread the SDK
     * calls back on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public OssUploadHelper(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        // The task holds this helper and the upload's values. It runs later on the main thread,
        // after the SDK thread has returned.
        mainHandler.post(new UploadSuccessTask(this, request, result));
    }

    @Override
    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
        // Failures travel the same way. Either exception may be null, depending on whether the
        // error came from the client side or the service.
        mainHandler.post(new UploadFailureTask(this, request, clientException, serviceException));
    }
}
