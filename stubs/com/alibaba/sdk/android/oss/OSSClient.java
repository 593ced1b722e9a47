/*
 * Stand-in for com.alibaba.sdk.android.oss.OSSClient of the Alibaba OSS Android SDK (not served):
 * a plain stand-in written from the app's callers. There is no OSS service here: an upload
 * fails, on a worker thread as the real client answers, with a ClientException.
 */
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

public class OSSClient {
    private final String endpoint;

    /**
     * Context and credentials are ignored here; the real client signs with them.
     */
    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider) {
        this.endpoint = endpoint;
    }

    public void asyncPutObject(final PutObjectRequest request,
            final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(request, new ClientException("OSS service not available: " + endpoint + "/" + request.getObjectKey()), null);
            }
        }, "oss-put").start();
    }
}
