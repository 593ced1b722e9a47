/*
 * Robolectric screen test for the investor guide. It serves a two-entry guide index and a
 * generated blue one-page PDF from a local server, signs in and opens the guide route. It then
 * waits for both titles and for the request for the first PDF. Next it waits until an image inside
 * the PDF area has a drawable and is shown. Last, it draws the screen to a PNG and samples the
 * pixel at the PDF view's centre to prove the blue page was painted there. `bluePage` builds the
 * PDF bytes, and `shownPage` searches the view tree.
 */
package com.jalvotec.dkwg.activity.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalvotec.dkwg.activity.setting.Screens;
import com.jalvotec.dkwg.activity.ScreenTestSupport;
import com.jalvotec.dkwg.http.LocalServer;
import com.jalvotec.notes.R;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.imageio.ImageIO;

/** The investor guide (dkwg://investmentGuide) lists its documents and shows the first one's PDF. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp")
@RunWith(RobolectricTestRunner.class)
public class InvestGuideActivityTest {

    @Test
    public void investorGuideListsDocumentsAndFetchesTheFirst() throws Exception {
        try (LocalServer s = new LocalServer()) {
            // The index lists two documents, but only the first one's path gets an answer below,
            // so the test expects only that one to be fetched.
            s.answer("/api/investorGuide/index.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{\"banner\":{\"image\":\"\"},\"list\":["
                    + "{\"title\":\"风险揭示书\",\"pdfUrl\":\"http://127.0.0.1:8080/static/guide1.pdf\"},"
                    + "{\"title\":\"服务协议\",\"pdfUrl\":\"http://127.0.0.1:8080/static/guide2.pdf\"}]}}");
            s.answer("/static/guide1.pdf", bluePage());
            Screens.signIn("{\"userid\":\"2031\",\"userName\":\"张三\"}");
            // The guide keeps its documents in storage; the user has allowed it.
            org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
            // The screen drops taps less than 300 ms after boot time 0; the device has been up a while.
            org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
            Activity guide = Screens.open("dkwg://investmentGuide");
            assertEquals(InvestGuideActivity.class, guide.getClass());
            Screens.until("documents", () -> Screens.texts(guide).contains("风险揭示书"));
            assertTrue(Screens.texts(guide).contains("服务协议"));
            // Requests are matched by prefix, so a query string added after the PDF path still
            // counts.
            Screens.until("first pdf", () -> s.requests.stream().anyMatch(r -> r.startsWith("/static/guide1.pdf")));
            // The downloaded document's page stays drawn in the PDF area.
            View pdf = guide.findViewById(R.id.pdfView);
            Screens.until("page shown", () -> shownPage(pdf));
            // The PNG read below is expected under target/screens with this name. The returned
            // string holds the drawn texts.
            String drawn = ScreenTestSupport.draw(guide, "invest_guide");
            assertTrue(drawn, drawn.contains("风险揭示书") && drawn.contains("服务协议"));
            // `getLocationInWindow` gives the view's top-left corner in window coordinates, and
            // half the width and height are added to reach the centre. For example, a 1080×1500
            // view at (0, 200) is sampled at (540, 950).
            int[] at = new int[2];
            pdf.getLocationInWindow(at);
            BufferedImage picture = ImageIO.read(new File("target/screens/invest_guide.png"));
            // 0xFF0000FF is opaque pure blue in ARGB, matching the (0, 0, 1) fill colour set in
            // `bluePage`.
            assertEquals(0xFF0000FF, picture.getRGB(at[0] + pdf.getWidth() / 2, at[1] + pdf.getHeight() / 2));
        }
    }

    /** A one-page PDF painted blue. */
    private static byte[] bluePage() throws Exception {
        // Both the document and the byte buffer are closed by try-with-resources once the bytes
        // have been returned.
        try (PDDocument document = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            PDPage page = new PDPage();
            document.addPage(page);
            // The content stream has its own try block so it is closed before `document.save`; the
            // page content is only complete after that close.
            try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                content.setNonStrokingColor(0f, 0f, 1f);
                // The rectangle covers the page's whole media box, so any point sampled inside the
                // rendered page is blue.
                content.addRect(0, 0, page.getMediaBox().getWidth(), page.getMediaBox().getHeight());
                content.fill();
            }
            document.save(out);
            return out.toByteArray();
        }
    }

    /**
     * Depth-first search for a shown image. An ImageView that holds a drawable decides the result
     * by `isShown`. For a ViewGroup, the first child subtree that returns true ends the search. A
     * null view or any other view gives false.
     */
    private static boolean shownPage(View view) {
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) return view.isShown();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shownPage(((ViewGroup) view).getChildAt(i))) return true;
            }
        }
        return false;
    }
}
