/*
 * Reports a finished upload: run passes the captured request and result to the uploader's
 * callback.onSuccess, on whichever thread executes the task.
 */
package com.jalvotec.dkwg.util;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

class UploadSuccessTask
  implements Runnable
{
  final OssUploadHelper uploader;
  final PutObjectRequest request;
  final PutObjectResult result;

  UploadSuccessTask(OssUploadHelper uploader, PutObjectRequest request, PutObjectResult result)
  {
    this.uploader = uploader;
    this.request = request;
    this.result = result;
  }

  @Override
  public void run()
  {
    this.uploader.callback.onSuccess(this.request, this.result);
  }
}
