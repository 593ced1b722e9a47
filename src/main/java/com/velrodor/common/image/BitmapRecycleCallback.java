/*
 * Implements the image view's bitmap recycler hook: the bitmap handed in is recycled, then the
 * runtime is asked to run a garbage collection.
 */
package com.velrodor.common.image;

import android.graphics.Bitmap;

/**
 * 回收Bitmap的回调函数
 */
class BitmapRecycleCallback implements ImageViewTouchBase.BitmapRecycler {
    final UPImageCropActivity activity;

    BitmapRecycleCallback(UPImageCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void recycle(Bitmap bitmap) {
        bitmap.recycle();
        System.gc();
    }
}
