package com.jalvotec.dkwg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotec.dkwg.activity.setting.Screens;
import com.jalvotec.dkwg.http.LocalServer;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.notes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The image viewer pages through the comma-separated images it is given, counts the page and saves the shown one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp")
public class ShowGalleryActivityTest {

    @Test
    public void pagesThroughImagesFromTheGivenPosition() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowGalleryActivity.class)
                .putExtra(ShowGalleryActivity.IMAGE, "http://127.0.0.1:8080/a.png,http://127.0.0.1:8080/b.png,http://127.0.0.1:8080/c.png")
                .putExtra(ShowGalleryActivity.POSITION_KEY, 1);
        ShowGalleryActivity activity = Robolectric.buildActivity(ShowGalleryActivity.class, intent).setup().get();
        TextView position = activity.findViewById(R.id.position_text);
        // POSITION_KEY 1 is the second of three images, so the text is "2/3".
        assertEquals("2/3", position.getText().toString());
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
        // Turning the pager updates the text at once, with no looper idling needed.
        assertEquals("3/3", position.getText().toString());
    }

    @Test
    public void lookImageLinkOpensTheViewer() {
        // initApp applies the init data, route white list included, before the link is resolved.
        ScreenTestSupport.initApp();
        // Uri.encode keeps the commas, colons and slashes inside the image parameter's value.
        String link = "dkwg://lookImage?image=" + Uri.encode("http://127.0.0.1:8080/a.png,http://127.0.0.1:8080/b.png");
        Intent intent = RouterFacade.getInstance().resolveIntent(RuntimeEnvironment.getApplication(), link);
        assertEquals(ShowGalleryActivity.class.getName(), intent.getComponent().getClassName());
        ShowGalleryActivity activity = Robolectric.buildActivity(ShowGalleryActivity.class, intent).setup().get();
        // The link gives no position, so the viewer opens on the first of two images.
        assertEquals("1/2", ((TextView) activity.findViewById(R.id.position_text)).getText().toString());
    }

    @Test
    public void eachPageShowsItsImage() throws Exception {
        try (LocalServer s = ScreenTestSupport.server()) {
            int[] colours = {Color.RED, Color.GREEN, Color.BLUE};
            // Each path /img0.png to /img2.png answers with a PNG filled with one colour.
            for (int i = 0; i < colours.length; i++) s.answer("/img" + i + ".png", png(colours[i]));
            ScreenTestSupport.initApp();
            String link = "dkwg://lookImage?image=" + Uri.encode("http://127.0.0.1:8080/img0.png,http://127.0.0.1:8080/img1.png,http://127.0.0.1:8080/img2.png");
            Intent intent = RouterFacade.getInstance().resolveIntent(RuntimeEnvironment.getApplication(), link);
            ShowGalleryActivity activity = Robolectric.buildActivity(ShowGalleryActivity.class, intent).setup().get();
            ViewPager pager = activity.findViewById(R.id.pager);
            for (int i = 0; i < colours.length; i++) {
                // Passing false skips the smooth scroll, so page i is laid out at its place
                // straight away.
                pager.setCurrentItem(i, false);
                // The lambda needs an effectively final copy of the loop index.
                int page = i;
                // The image is fetched from the server off the main thread; the condition holds
                // only once page i's photo is drawn in colour i.
                Screens.until("image " + i, () -> shownColour(pager, page) == colours[page]);
                String drawn = ScreenTestSupport.draw(activity, "gallery_" + i);
                // Each page's drawing shows its one-based count and the save button's label.
                assertTrue(drawn, drawn.contains((i + 1) + "/3") && drawn.contains("保存"));
            }
        }
    }

    /** The colour at the middle of the page's photo as drawn, or 0 while it shows nothing. */
    private static int shownColour(ViewPager pager, int page) {
        // The pager's children are not kept in page order, so each one is checked by its left
        // edge.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // This assumes each page view is a ViewGroup whose first child is the photo.
            ImageView photo = (ImageView) ((ViewGroup) child).getChildAt(0);
            // Page p starts at p * (pager width + page margin); with a 1080 px pager and no
            // margin, page 2's child has its left edge at 2160. A photo without a drawable or not
            // yet laid out is skipped.
            if (child.getLeft() == page * (pager.getWidth() + pager.getPageMargin()) && photo.getDrawable() != null && photo.getWidth() > 0) {
                Bitmap bitmap = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
                photo.draw(new Canvas(bitmap));
                // Draws the photo into its own bitmap and reads the centre pixel.
                return bitmap.getPixel(photo.getWidth() / 2, photo.getHeight() / 2);
            }
        }
        // 0 is the transparent colour, which matches none of red, green or blue, so a caller
        // waiting on a colour keeps waiting.
        return 0;
    }

    /**
     * Builds a 60x40 picture of one colour encoded as PNG, a lossless format that ignores the
     * quality value.
     */
    private static byte[] png(int colour) {
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void closesWithoutImages() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowGalleryActivity.class)
                .putExtra(ShowGalleryActivity.IMAGE, "");
        // An empty IMAGE extra leaves nothing to show, and the viewer finishes as soon as it is
        // set up.
        assertTrue(Robolectric.buildActivity(ShowGalleryActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void savesTheShownImageToPictures() throws Exception {
        try (LocalServer s = ScreenTestSupport.server()) {
            // Only b.png is answered, with plain text, and it is the shown page because
            // POSITION_KEY is 1.
            s.answer("/b.png", "image-b");
            Application app = RuntimeEnvironment.getApplication();
            // The storage permissions are granted up front, so saving goes ahead without asking.
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            Intent intent = new Intent(app, ShowGalleryActivity.class)
                    .putExtra(ShowGalleryActivity.IMAGE, "http://127.0.0.1:8080/a.png,http://127.0.0.1:8080/b.png")
                    .putExtra(ShowGalleryActivity.POSITION_KEY, 1);
            ShowGalleryActivity activity = Robolectric.buildActivity(ShowGalleryActivity.class, intent).setup().get();
            activity.findViewById(R.id.save).performClick();
            // Saving ends with a toast, so the test waits for any toast before checking its text.
            Screens.until("saved", () -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("图片已保存至Image文件夹", ShadowToast.getTextOfLatestToast());
            File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
            // Exactly one file must be written, the shown image only, and its bytes must be the
            // server's answer unchanged.
            assertEquals(1, saved.length);
            assertEquals("image-b", new String(Files.readAllBytes(saved[0].toPath()), StandardCharsets.UTF_8));
        }
    }
}
