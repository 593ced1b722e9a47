/*
 * Callback for a request that must succeed before an upload can run. On success it submits an
 * UploadRetryTask to RequestExecutor, which repeats uploader.putObject with the same key and
 * callbacks. On failure it reports through failureCallback with a newly built PutObjectRequest, a
 * new ClientException, no service exception and the request's message. When failureCallback is
 * null, the failure is not reported to anyone.
 */
package com.jalvotec.dkwg.util;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestExecutor;

class TokenUploadCallback extends RequestCallback
{
  final OssUploader uploader;
  final String objectKey;
  final OssUploader.MediaType successCallback;
  final OssUploader.UploadCallback failureCallback;

  TokenUploadCallback(OssUploader uploader, String objectKey, OssUploader.MediaType successCallback, OssUploader.UploadCallback failureCallback)
  {
    super();
    this.uploader = uploader;
    this.objectKey = objectKey;
    this.successCallback = successCallback;
    this.failureCallback = failureCallback;
  }


    @Override
    public void onSuccess() {
        super.onSuccess();
        UploadRetryTask uploadRetryTask = new UploadRetryTask(this);
        RequestExecutor.getInstance().submit(uploadRetryTask);
    }

    @Override
    public void onFailure(int code, int status, String message, String data)
    {
  
                super.onFailure(code, status, message, data);
                if (this.failureCallback != null)
                {
                    PutObjectRequest request = new PutObjectRequest(this.uploader.bucketName, "http://oss-cn-hangzhou.aliyuncs.com", "http://oss-cn-hangzhou.aliyuncs.com");
                    this.failureCallback.onFailure(request, new ClientException(), null, message);
                }
            
    }
}
