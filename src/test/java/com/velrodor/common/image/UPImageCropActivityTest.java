/*
 * Runs UPImageCropActivity under Robolectric with native graphics. The intent carries a picture
 * URI, a 1:1 aspect and a 100x100 maximum. One test writes a 400x300 PNG, waits for the crop box,
 * crops, and checks that the result intent names a file whose decoded size is 100x100. The other
 * test points at a file that does not exist and expects the activity to finish cancelled, with
 * error code 1 and no output file.
 */
package com.velrodor.common.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The crop page: a default box in the picture's centre, the crop written out within the maximum size.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UPImageCropActivityTest {

    /**
     * The aspect extras ask for a square crop, and the maximum extras cap the written picture at
     * 100 by 100.
     */
    private static Intent cropIntent(Uri picture) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UPImageCropActivity.class);
        intent.setData(picture);
        intent.putExtra(CropIntentBuilder.CropExtraKeys.KEY_ASPECT_W, 1);
        intent.putExtra(CropIntentBuilder.CropExtraKeys.KEY_ASPECT_H, 1);
        intent.putExtra(CropIntentBuilder.CropExtraKeys.KEY_MAX_W, 100);
        intent.putExtra(CropIntentBuilder.CropExtraKeys.KEY_MAX_H, 100);
        return intent;
    }

    /**
     * Polls up to 500 times, idling the main looper and sleeping 5 ms between checks, so work
     * posted back to the main thread gets run. It returns quietly when it gives up, and the
     * assertion that follows then fails.
     */
    private static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    @Test
    public void squareCropOfTheCentreIsWrittenWithinTheMaximumSize() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "in.png");
        // The short side is the 300-pixel height, which the default crop box is sized from.
        Bitmap source = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(picture);
        source.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        final UPImageCropActivity activity = Robolectric.buildActivity(UPImageCropActivity.class,
                cropIntent(Uri.fromFile(picture))).setup().get();
        // highlightView is not yet set right after setup, so the test waits for it. 4/5 of 300 is
        // 240; centred in the 400 width, that gives left 80 and right 320, and in the 300 height,
        // top 30 and bottom 270.
        idleUntil(() -> activity.highlightView != null);
        // 4/5 of the short side, centred
        assertEquals(new android.graphics.Rect(80, 30, 320, 270), activity.highlightView.getCropRect());

        // Cropping ends by finishing the activity, so the result code and intent are read only
        // once isFinishing is true.
        activity.cropImage();
        idleUntil(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        File output = CropIntentBuilder.getOutputFile(shadowOf(activity).getResultIntent());
        assertNotNull(output);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Decodes only the size of the written picture, not its pixels.
        bounds.inJustDecodeBounds = true;
        java.io.InputStream in = new java.io.FileInputStream(output);
        BitmapFactory.decodeStream(in, null, bounds);
        in.close();
        // The 240x240 crop comes out scaled down to the 100x100 maximum.
        assertEquals(100, bounds.outWidth);
        assertEquals(100, bounds.outHeight);
    }

    @Test
    public void anUnreadablePictureEndsWithAnError() {
        UPImageCropActivity activity = Robolectric.buildActivity(UPImageCropActivity.class,
                cropIntent(Uri.fromFile(new File("/nonexistent/in.png")))).setup().get();
        // setup alone is enough here: the failed load has already finished the activity, without
        // any idling.
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(CropIntentBuilder.getOutputFile(result));
        // The failure reason travels in the result intent as error code 1.
        assertEquals(1, CropIntentBuilder.getErrorCode(result));
    }
}
