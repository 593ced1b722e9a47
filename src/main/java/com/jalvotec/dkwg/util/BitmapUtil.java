/*
 * Static bitmap helpers with no shared state: drawable and bitmap conversion, scaling by factor or
 * to fit a frame, darkening for a pressed look, downsampled decoding, view tagging and touch-area
 * growth. downloadBitmap chains the stream helpers: it marks a buffered HTTP stream, reads only
 * the image bounds through calculateSampleSize, rewinds, then decodes with that factor.
 * expandTouchArea passes its work to TouchAreaExpander2, posted on the parent view.
 */
package com.jalvotec.dkwg.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapUtil {
    /**
     * How many bytes the download stream may read after mark() and still rewind; 1048576 is 1 MiB.
     * If reading the image header takes more, reset() throws an IOException.
     */
    private static final int MARK_READ_LIMIT = 1048576;

    /**
     * A BitmapDrawable hands back its bitmap; any other drawable is drawn at its intrinsic size
     * onto a new ARGB_8888 bitmap. Null gives null.
     */
    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null)
            return null;
        if ((drawable instanceof BitmapDrawable))
            return ((BitmapDrawable) drawable).getBitmap();
        // createBitmap throws when the intrinsic size is -1 or 0, as it is for colour drawables.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds must match the canvas, or draw() paints into whatever bounds the drawable had
        // before.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static Drawable toDrawable(final Bitmap bitmap) {
        return new BitmapDrawable(bitmap);
    }

    public static Bitmap decodeResource(Resources res, int id) {
        return BitmapFactory.decodeResource(res, id);
    }

    /**
     * Stretches to exactly newWidth by newHeight and ignores the aspect ratio: 200x100 to 100x100
     * scales by 0.5 across and 1.0 down. Null gives null.
     */
    public static Bitmap scaleBitmap(Bitmap bm, int newWidth, int newHeight) {
        if (bm == null)
            return null;
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = (float) newWidth / width;
        float scaleHeight = (float) newHeight / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }

    /**
     * Reads the bounds first, then sets the sample size to the height divided by 54, floored and
     * at least 1: a 540 px tall file decodes at 10, and anything under 108 px decodes at 1.
     */
    public static Bitmap decodeSampledFile(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int height = options.outHeight;
        int outHeight = 54;
        int inSampleSize = height / outHeight;
        options.inSampleSize = (inSampleSize > 0 ? inSampleSize : 1);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Stores source as the tag under the view's own id and returns true when nothing was stored or
     * the stored tag differs. A null view gives false, a null source always counts as changed, and
     * a stored tag that is not a String throws ClassCastException.
     */
    public static boolean setTagIfChanged(ImageView view, String source) {
        boolean changed = false;
        if (view == null)
            return changed;
        Object obj = view.getTag(view.getId());
        if (null == obj) {
            view.setTag(view.getId(), source);
            changed = true;
        } else if (!((String) obj).equals(source)) {
            view.setTag(view.getId(), source);
            changed = true;
        }
        return changed;
    }

    /**
     * Focused or pressed states show the darkened copy; all other states show the original.
     * StateListDrawable picks the first entry whose states all match, so the dim entries must stay
     * above the enabled entry and the empty catch-all, or an enabled, pressed view would never
     * dim.
     */
    public static StateListDrawable toPressableDrawable(final Bitmap bitmap) {
        StateListDrawable bg = new StateListDrawable();
        Drawable normal = toDrawable(bitmap);
        // Passing false keeps the source bitmap alive, because the normal state still draws it.
        Bitmap dimBitmap = dimBitmap(bitmap, false);
        Drawable dim = toDrawable(dimBitmap);
        bg.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_focused}, dim);
        bg.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, dim);
        bg.addState(new int[]{android.R.attr.state_focused}, dim);
        bg.addState(new int[]{android.R.attr.state_pressed}, dim);
        bg.addState(new int[]{android.R.attr.state_enabled}, normal);
        bg.addState(new int[]{}, normal);
        return bg;
    }

    /**
     * Lowers red, green and blue by 50 each and keeps alpha. A pixel of (200, 120, 30) becomes
     * (150, 70, 0), because channels clamp at 0. The result is a new ARGB_4444 bitmap, and the
     * source is recycled only when isRecycled is true.
     */
    public static Bitmap dimBitmap(Bitmap bitmap, boolean isRecycled) {
        if (bitmap == null)
            return null;
        Bitmap bmpRet = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas cv = new Canvas(bmpRet);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.set(new float[]{
                1.0F, 0.0F, 0.0F, 0.0F, -50.0F,
                0.0F, 1.0F, 0.0F, 0.0F, -50.0F,
                0.0F, 0.0F, 1.0F, 0.0F, -50.0F,
                0.0F, 0.0F, 0.0F, 1.0F, 0.0F
        });

        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        cv.drawBitmap(bitmap, 0.0F, 0.0F, paint);
        if ((!bitmap.isRecycled()) && (isRecycled)) {
            bitmap.recycle();
        }
        return bmpRet;
    }

    /**
     * Throws for a null view and does nothing when the parent is not a View. The change is posted
     * to the parent's queue, so it runs later, not inside this call.
     */
    public static void expandTouchArea(final View view, final int left, final int top, final int right, final int bottom) {
        if (view == null) {
            throw new NullPointerException("View can not be null");
        }
        Class<View> viewClass = View.class;
        ViewParent parent = view.getParent();
        if (!viewClass.isInstance(parent)) {
            return;
        }
        View parentView = (View) parent;
        // Each offset is added to the matching edge of the hit rect, so left and top must be
        // negative to grow. For example, (10, 10, 50, 50) with -20, -20, 20, 20 becomes (-10, -10,
        // 70, 70).
        TouchAreaExpander2 expander = new TouchAreaExpander2(view, left, top, right, bottom);
        parentView.post(expander);
    }

    // Scales by the factor that fits the bitmap into the frame, keeping its aspect ratio
    public static Bitmap scaleToFit(final Bitmap bitmap, final int frameWidth,
                                    final int frameHeight) {
        // Fitting a 100x100 bitmap into 250x180 gives 1.8, so 180x180; a bitmap larger than the
        // frame is scaled down.
        double mult = Math.min((double) frameWidth / (double) bitmap.getWidth(),
                (double) frameHeight / (double) bitmap.getHeight());
        int finalWidth = (int) (bitmap.getWidth() * mult);
        int finalHeight = (int) (mult * bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, finalWidth, finalHeight, false);
    }

    /**
     * BitmapFactory treats a sample size of 1 or less as 1, so a 0 or negative result from
     * calculateSampleSize decodes at full size.
     */
    public static Bitmap decodeSampledStream(int inSampleSize, InputStream stream) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        return BitmapFactory.decodeStream(stream, null, options);
    }

    /**
     * Returns how many times the photo exceeds the bounds, floored, as a downsampling factor:
     * an 800 px max over a 1000 px photo gives 1.
     */
    public static int calculateSampleSize(int maxWidth, int maxHeight, InputStream stream) {
        // Only the header is parsed here, so no pixels are allocated. The stream is left past the
        // header, which is why downloadBitmap rewinds it.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(stream, null, options);
        int photoWidth = options.outWidth;
        int photoHeight = options.outHeight;
        // An unreadable header leaves the size at 0 or -1, so this gives 0 or goes negative.
        int scaleWidth = photoWidth / maxWidth;
        int scaleHeight = photoHeight / maxHeight;
        // The smaller factor keeps the decoded image at or above both bounds: a 2000x1000 photo
        // with 500x500 bounds gives min(4, 2) = 2.
        return Math.min(scaleWidth, scaleHeight);
    }

    public static Bitmap downloadBitmap(String url, int maxWidth, int maxHeight) throws IOException {
        Bitmap bitmap = null;
        URL u = new URL(url);
        BufferedInputStream bis = null;
        try {
            HttpURLConnection conn = (HttpURLConnection) u.openConnection();
            InputStream stream = conn.getInputStream();
            bis = new BufferedInputStream(stream);
            // The mark must come before the bounds pass so that reset() returns to the first byte
            // for the real decode.
            bis.mark(MARK_READ_LIMIT);
            int scaler = calculateSampleSize(maxWidth, maxHeight, bis);
            bis.reset();
            bitmap = decodeSampledStream(scaler, bis);
        } finally {
            if (bis != null) {
                bis.close();
            }
        }
        return bitmap;
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if ((bitmap != null) && (!bitmap.isRecycled()))
            bitmap.recycle();
    }
}
