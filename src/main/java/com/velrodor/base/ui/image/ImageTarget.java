/*
 * Receives the outcome of ImageRequest.into(ImageTarget): the decoded bitmap, the placeholder
 * before loading, or the error drawable.
 */
package com.velrodor.base.ui.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * 图片加载处理接口
 */
public interface ImageTarget {

    void onBitmapLoaded(Bitmap bitmap);

    void onPlaceholder(Drawable placeHolderDrawable);

    void onError(Drawable errorDrawable);

}
