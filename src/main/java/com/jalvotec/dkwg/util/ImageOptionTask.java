/*
 * Forwards one image URL to jsInterface's mOnOptImageListner when run, reading the listener at
 * that moment.
 */
package com.jalvotec.dkwg.util;

class ImageOptionTask
  implements Runnable
{
  final WebJSInteration jsInterface;
  final String imageUrl;

  ImageOptionTask(WebJSInteration jsInterface, String imageUrl)
  {
    this.jsInterface = jsInterface;
    this.imageUrl = imageUrl;
  }

  @Override
  public void run()
  {
    this.jsInterface.mOnOptImageListner.onImageClick(this.imageUrl);
  }
}
