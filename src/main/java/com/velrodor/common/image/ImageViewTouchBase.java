/*
 * Image view that shows a rotated bitmap through a matrix made of two parts: baseMatrix turns the
 * picture and fits it into the view, centered and enlarged at most three times, and suppMatrix
 * holds the user's zoom and pan on top. getImageViewMatrix combines them into one reused matrix
 * that the view draws with. Replacing the bitmap clears the zoom, refits once the view has a width
 * and hands the previous bitmap to an optional recycler; every layout refits the base.
 */
package com.velrodor.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.widget.ImageView;

/**
 * 可缩放的图片视图: 基础矩阵把(旋转后的)图片等比放进视图, 附加矩阵记录用户的缩放
 */
abstract class ImageViewTouchBase extends ImageView {

    /**
     * 图片被替换后回收旧图片
     */
    interface BitmapRecycler {
        void recycle(Bitmap bitmap);
    }

    final Matrix baseMatrix = new Matrix();
    final Matrix suppMatrix = new Matrix();
    /**
     * Reused for every getImageViewMatrix call, so callers that keep the result must copy it.
     */
    private final Matrix displayMatrix = new Matrix();
    private final float[] matrixValues = new float[9];
    final RotatedBitmap bitmapDisplayed = new RotatedBitmap(null, 0);
    private BitmapRecycler recycler;

    ImageViewTouchBase(Context context) {
        super(context);
        // MATRIX scale type makes the view draw with the matrix passed to setImageMatrix.
        setScaleType(ScaleType.MATRIX);
    }

    void setRecycler(BitmapRecycler recycler) {
        this.recycler = recycler;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (bitmapDisplayed.getBitmap() != null) {
            // Refits after each layout, since the fitted scale depends on the view's size.
            fitBaseMatrix();
            setImageMatrix(getImageViewMatrix());
        }
    }

    /**
     * 显示新图片并清除缩放; 旧图片交给回收器
     */
    void setImageRotateBitmapResetBase(RotatedBitmap bitmap) {
        Bitmap old = bitmapDisplayed.getBitmap();
        Bitmap next = bitmap != null ? bitmap.getBitmap() : null;
        super.setImageBitmap(next);
        bitmapDisplayed.setBitmap(next);
        bitmapDisplayed.setRotation(bitmap != null ? bitmap.getRotation() : 0);
        // Recycles only a bitmap that is actually replaced, so setting the same bitmap again keeps
        // it.
        if (old != null && old != next && recycler != null) {
            recycler.recycle(old);
        }
        suppMatrix.reset();
        // Before the first layout the width is zero, so the base stays reset until onLayout fits
        // it.
        if (next != null && getWidth() > 0) {
            fitBaseMatrix();
        } else {
            baseMatrix.reset();
        }
        setImageMatrix(getImageViewMatrix());
    }

    /**
     * 清空视图
     */
    void clear() {
        setImageRotateBitmapResetBase(null);
    }

    Matrix getImageViewMatrix() {
        displayMatrix.set(baseMatrix);
        // The base is applied first and the user's zoom and pan after it, in view coordinates.
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    /**
     * @return 用户缩放倍数, 1为未缩放
     */
    float getScale() {
        suppMatrix.getValues(matrixValues);
        // Reads the x scale as the zoom, because suppMatrix is changed here only by uniform
        // scaling and translation.
        return matrixValues[Matrix.MSCALE_X];
    }

    void zoomTo(float scale, float centerX, float centerY) {
        // never smaller than the fitted size
        scale = Math.max(1f, scale);
        // Scales relative to the current zoom: from 2 to a target of 3 posts a factor of 1.5.
        float delta = scale / getScale();
        suppMatrix.postScale(delta, delta, centerX, centerY);
        center();
    }

    /**
     * 把图片拉回视图中: 比视图小的一边居中, 比视图大的一边不留空白
     */
    void center() {
        Bitmap bitmap = bitmapDisplayed.getBitmap();
        if (bitmap == null) {
            return;
        }
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        getImageViewMatrix().mapRect(rect);
        // Measures the picture's on-screen bounds and shifts it back into place on each axis.
        suppMatrix.postTranslate(centerDelta(rect.left, rect.right, getWidth()),
                centerDelta(rect.top, rect.bottom, getHeight()));
        setImageMatrix(getImageViewMatrix());
    }

    private static float centerDelta(float start, float end, int viewSize) {
        float size = end - start;
        if (size < viewSize) {
            // A picture smaller than the view is centered: 200 wide starting at 50 in a 400 view
            // moves by 50, to start at 100.
            return (viewSize - size) / 2 - start;
        } else if (start > 0) {
            // A larger picture with a gap on the left is moved left until flush.
            return -start;
        } else if (end < viewSize) {
            // A larger picture with a gap on the right is moved right until flush.
            return viewSize - end;
        }
        return 0;
    }

    private void fitBaseMatrix() {
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        float w = bitmapDisplayed.getRotatedWidth();
        float h = bitmapDisplayed.getRotatedHeight();
        baseMatrix.reset();
        // Without a bitmap the rotated size is not positive and the base stays identity.
        if (w <= 0 || h <= 0) {
            return;
        }
        // small pictures are enlarged at most three times
        float scale = Math.min(Math.min(viewWidth / w, viewHeight / h), 3f);
        // The bitmap's own transform is applied before the scale, so the fit uses the rotated
        // size.
        baseMatrix.postConcat(bitmapDisplayed.getTransformMatrix());
        baseMatrix.postScale(scale, scale);
        // Centers the scaled picture: a scaled width of 300 in a 1080 view leaves 390 on each
        // side.
        baseMatrix.postTranslate((viewWidth - w * scale) / 2f, (viewHeight - h * scale) / 2f);
    }
}
