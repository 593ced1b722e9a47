/*
 * Reports a failed upload: run calls the uploader's callback.onFailure with the captured request
 * and both exceptions as given, and always null as the last argument.
 */
package com.jalvotec.dkwg.util;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

class UploadFailureTask
  implements Runnable
{
  final OssUploadHelper uploader;
  final PutObjectRequest request;
  final ClientException clientError;
  final ServiceException serviceError;

  UploadFailureTask(OssUploadHelper uploader, PutObjectRequest request, ClientException clientError, ServiceException serviceError)
  {
    this.uploader = uploader;
    this.request = request;
    this.clientError = clientError;
    this.serviceError = serviceError;
  }

  @Override
  public void run()
  {
    this.uploader.callback.onFailure(this.request, this.clientError, this.serviceError, null);
  }
}
