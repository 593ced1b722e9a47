/*
 * Defers an upload: run calls uploader.putObject with the object key and the two callbacks
 * captured at construction, so the upload starts on whatever thread executes this task.
 */
package com.jalvotec.dkwg.util;

class PutObjectTask
  implements Runnable
{
  final OssUploader uploader;
  final String objectKey;
  final OssUploader.MediaType successCallback;
  final OssUploader.UploadCallback failureCallback;

  PutObjectTask(OssUploader uploader, String objectKey, OssUploader.MediaType successCallback, OssUploader.UploadCallback failureCallback)
  {
    this.uploader = uploader;
    this.objectKey = objectKey;
    this.successCallback = successCallback;
    this.failureCallback = failureCallback;
  }

  @Override
  public void run()
  {
    this.uploader.putObject(this.objectKey, this.successCallback, this.failureCallback);
  }
}
