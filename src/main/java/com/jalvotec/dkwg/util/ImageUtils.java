/*
 * Bitmap and view helpers: decoding a resource at reduced size, rotating, and converting between
 * Drawable and Bitmap. Others build a pressed/focused selector from a darkened copy, recycle
 * bitmaps, tag an ImageView with its last URL and enlarge a child view's touch area.
 * decodeSampledBitmap relies on calculateInSampleSize, and createStateListDrawable relies on
 * createDarkenedBitmap and bitmapToDrawable. expandTouchArea hands its work to TouchAreaExpander
 * through the parent view's message queue.
 */
package com.jalvotec.dkwg.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

public class ImageUtils {

  public static Bitmap decodeSampledBitmap( Resources resources, int resId, int width, int height) {
    Preconditions.checkNotNull(resources, "resources can not be null");
    Preconditions.checkArgument(resId > 0, "resId can not < 0");
    
    Preconditions.checkArgument(width > 1, "you must set a width for new bitmap");
    Preconditions.checkArgument(height > 1, "you must set a height for new bitmap");
    BitmapFactory.Options localOptions = new BitmapFactory.Options();
    // The first decode only fills outWidth and outHeight, without allocating pixels. Those sizes
    // feed calculateInSampleSize before the second, real decode.
    localOptions.inJustDecodeBounds = true;
    BitmapFactory.decodeResource(resources, resId, localOptions);
    localOptions.inSampleSize = calculateInSampleSize(localOptions, width, height);
    // RGB_565 asks for 2 bytes per pixel instead of the 4 used by ARGB_8888, and it has no alpha
    // channel.
    localOptions.inPreferredConfig = Bitmap.Config.RGB_565;
    return BitmapFactory.decodeResource(resources, resId, localOptions);
  }
  
  /**
   * 将bitmap旋转
   */
  public static Bitmap rotateBitmap(Bitmap source, float rotate) {
    if (source == null) {
      return null;
    }
    int w = source.getWidth();
    int h = source.getHeight();
    Matrix matrix = new Matrix();
    matrix.setRotate(rotate);
    Bitmap bm = Bitmap.createBitmap(source, 0, 0, w, h, matrix, false);
    // When the result equals the source, it is returned without recycling. Otherwise the source is
    // recycled, so callers must not use it after this call.
    if (bm.equals(source)) {
      return bm;
    }
    source.recycle();
    return bm;
  }

  /**
   * 对于Bitmap的缩放操作，BitmapFactory.Options来帮我们了
   **/
  public static int calculateInSampleSize(BitmapFactory.Options options,
      int width, int height) {
    int outWidth = options.outWidth;
    int outHeight = options.outHeight;
    // For a 2000x1000 source and a 400x300 target, sampleSize 1 gives 1000 > 400 and 500 > 300, so
    // it doubles. At 2, 250 <= 300, so it returns 2 and the decode comes out at 1000x500. A source
    // within both bounds keeps 1.
    int sampleSize = 1;
    if ((outWidth > width) || (outHeight > height))
      for (int halfHeight = outHeight / 2, halfWidth = outWidth / 2;;) {
        // halfWidth is tested against width and halfHeight against height. The loop stops as soon
        // as either bound is met.
        if ((halfWidth / sampleSize <= width) || (halfHeight / sampleSize <= height))
          return sampleSize;
        sampleSize *= 2;
      }
    return sampleSize;
  }

  public static Bitmap drawableToBitmap(Drawable drawable) {
    if(drawable == null) return null;
    Bitmap bitmap = null;
    // A BitmapDrawable yields its own bitmap, so recycling the result also affects the drawable.
    if (drawable instanceof BitmapDrawable) {
      bitmap = ((BitmapDrawable) drawable).getBitmap();
    } else {
      // 取 drawable 的长宽
      int w = drawable.getIntrinsicWidth();
      // A drawable with no intrinsic size reports -1 here, and createBitmap then throws
      // IllegalArgumentException.
      int h = drawable.getIntrinsicHeight();
      // 取 drawable 的颜色格式
      Bitmap.Config config =
        Bitmap.Config.RGB_565;
      // 建立对应 bitmap
      bitmap = Bitmap.createBitmap(w, h, config);
      // 建立对应 bitmap 的画布
      Canvas canvas = new Canvas(bitmap);
      // setBounds must come before draw, because draw paints into the current bounds. RGB_565 has
      // no alpha, so transparent areas of the drawable come out opaque.
      drawable.setBounds(0, 0, w, h);
      drawable.draw(canvas);
    }
    return bitmap;
  }
  
  public static Drawable bitmapToDrawable(Bitmap bpm){
    return new BitmapDrawable(bpm);
  }

  public static Bitmap loadBitmap(Resources resources, int id) {
    return BitmapFactory.decodeResource(resources, id);
  }

  /**
   * 比较
   * @return true 改变了
   */
  public static boolean setViewTagIfChanged(ImageView view, String url) {
    //无用处理
    if(view == null) return false;
    // The tag is stored under the view's own id as the key, which keeps it apart from the plain
    // setTag slot. The last URL stored is what later calls compare against.
    String fullUrl = (String) view.getTag(view.getId());
    //之前没有赋值过
    if(fullUrl == null) {
      view.setTag(view.getId(), url);
      return true;
    }
    // Once a URL is stored, passing null counts as a change. While nothing is stored, every call
    // returns true, even with a null url.
    if(!fullUrl.equals(url)) {
      view.setTag(view.getId(), url);
      return true;
    }
    return false;
  }

  /**
   * 创建selector
   */
  public static StateListDrawable createStateListDrawable(Bitmap bitmap) {
    StateListDrawable stateDrawable = new StateListDrawable();
    Drawable normalDrawable  = bitmapToDrawable(bitmap);
    Drawable darkDrawable = bitmapToDrawable(createDarkenedBitmap(bitmap, false));
    // StateListDrawable uses the first entry whose states all match, so order matters. Any focused
    // or pressed state picks the darkened copy, then enabled picks the normal one, and the empty
    // set last catches everything else, including disabled.
    stateDrawable.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_focused}, darkDrawable);
    stateDrawable.addState(new int[]{ android.R.attr.state_pressed,android.R.attr.state_enabled }, darkDrawable);
    stateDrawable.addState(new int[]{  android.R.attr.state_focused }, darkDrawable);
    stateDrawable.addState(new int[] { android.R.attr.state_pressed }, darkDrawable);
    stateDrawable.addState(new int[] { android.R.attr.state_enabled }, normalDrawable);
    stateDrawable.addState(new int[] {  }, normalDrawable);
    return stateDrawable;
  }

  /**
   * 创建暗一点的bitmap
   */
  public static Bitmap createDarkenedBitmap(Bitmap bitmap, boolean isRecycle) {
    if(bitmap == null) return null;
    Bitmap resultBitmap = Bitmap.createBitmap(bitmap.getWidth(),
            bitmap.getHeight(), Bitmap.Config.ARGB_4444);
    Canvas canvas = new Canvas(resultBitmap);
    Paint paint = new Paint();
    // A 4x5 color matrix in row order. Red, green and blue each keep their value plus -50, alpha
    // is copied, and results clamp to 0–255, so a pixel (200, 100, 30) becomes (150, 50, 0). The
    // result is stored as ARGB_4444.
    float[] array = new float[] { 1, 0, 0, 0, -50, 0, 1, 0, 0, -50, 0, 0, 1,  0,
        -50, 0, 0, 0, 1, 0 };
    ColorMatrixColorFilter filter = new ColorMatrixColorFilter(array);
    paint.setColorFilter(filter);
    canvas.drawBitmap(bitmap, 0, 0, paint);
    // The source is recycled only when isRecycle is true. createStateListDrawable passes false
    // because it still uses the source for the normal state.
    if(!bitmap.isRecycled() && isRecycle)
      bitmap.recycle();
    return resultBitmap;
  }

  /**
   * 扩大触摸区
   */
  public static void expandTouchArea(final View delegateView, final int left,
                                     final int top, final int right, final int bottom) {
    if (null == delegateView) {
      throw new NullPointerException("View can not be null");
    }

    final View parentView;
    ViewParent parent = delegateView.getParent();
    if (View.class.isInstance(parent)) {
      parentView = (View) parent;

      // Posting defers the work to a later turn of the UI thread's message queue, by which time
      // the view has usually been laid out and getHitRect gives real bounds. A parent that is not
      // a View, or no parent at all, means nothing is expanded.
      parentView.post(new TouchAreaExpander(delegateView, left, top, right, bottom));
    }
  }

  /**
   * 回收bitmap
   */
  public static void recycleBitmap(Bitmap bm) {
    // Null and already recycled bitmaps are skipped, so calling this twice on one bitmap is
    // harmless.
    if (bm != null && !bm.isRecycled()) {
      bm.recycle();
    }
  }

}
