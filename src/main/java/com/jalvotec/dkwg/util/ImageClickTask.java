/*
 * Carries a tapped image's URL, its index and the full URL array to the listener in jsInterface.
 * The listener field is read when run executes, not when the task is built.
 */
package com.jalvotec.dkwg.util;

class ImageClickTask
  implements Runnable
{
  final WebJSInteration jsInterface;
  final String imageUrl;
  final int index;
  final String[] imageUrls;

  ImageClickTask(WebJSInteration jsInterface, String imageUrl, int index, String[] imageUrls)
  {
    this.jsInterface = jsInterface;
    this.imageUrl = imageUrl;
    this.index = index;
    this.imageUrls = imageUrls;
  }

  @Override
  public void run()
  {
    this.jsInterface.mOnMultOptImageListner.onClickImage(this.imageUrl, this.index, this.imageUrls);
  }
}
