/*
 * Clears the activity's crop view, then recycles the bitmap given at construction. The view is
 * cleared first so that it is emptied before those pixels are freed.
 */
package com.velrodor.common.image;

import android.graphics.Bitmap;

/**
 * 清空视图并回收Bitmap
 */
class RecycleBitmapRunnable implements Runnable {
    final UPImageCropActivity activity;
    final Bitmap bitmap;
    
    RecycleBitmapRunnable(UPImageCropActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }
    
	@Override
	public void run() {
        activity.cropImageView.clear();
		bitmap.recycle();
	}
}
