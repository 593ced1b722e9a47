/*
 * Wraps a single call to the activity's setBitmap with a fixed bitmap, so the update can be
 * queued, for example on a handler, and run later.
 */
package com.velrodor.common.image;

import android.graphics.Bitmap;

/**
 * 将图片设置到界面
 */
class SetBitmapRunnable implements Runnable {
    final UPImageCropActivity activity;
    final Bitmap bitmap;
    
	SetBitmapRunnable(UPImageCropActivity activity, Bitmap bitmap) {
		this.activity = activity;
		this.bitmap = bitmap;
	}
	
	@Override
	public void run() {
		activity.setBitmap(bitmap);
	}
}
