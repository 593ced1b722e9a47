/*
 * Repeats an upload: run reads the key and both callbacks from the TokenUploadCallback and calls
 * its uploader's putObject again.
 */
package com.jalvotec.dkwg.util;

class UploadRetryTask
  implements Runnable
{
  final TokenUploadCallback callback;

  UploadRetryTask(TokenUploadCallback callback)
  {
    this.callback = callback;
  }

  @Override
  public void run()
  {
    this.callback.uploader.putObject(this.callback.objectKey, this.callback.successCallback, this.callback.failureCallback);
  }
}
