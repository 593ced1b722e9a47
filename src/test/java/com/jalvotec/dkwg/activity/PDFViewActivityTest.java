/*
 * Tests that the PDF screen downloads a report's PDF into a cache file named after the URL,
 * renders its pages and, on failure, hides its dialog, shows a toast and leaves no file behind.
 * The success path serves a two-page PDF built with PDFBox from a local server. The failure paths
 * use either a port where nothing listens or a raw socket that breaks off the response. Every wait
 * goes through waitFor, which idles the main looper between polls so results posted from the
 * download thread get to run.
 */
package com.jalvotec.dkwg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalvotec.dkwg.http.LocalServer;
import com.jalvotec.dkwg.util.Md5Util;
import com.jalvotec.notes.R;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** A report's PDF (the report page's "look at the PDF" link): downloaded once to external storage, then shown page under page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp")
public class PDFViewActivityTest {

    @Test
    public void pdfIsDownloadedToItsCacheFileAndShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String url = "http://127.0.0.1:8080/report/r88.pdf";
        byte[] pdf = pdf("Report 88 page 1", "Report 88 page 2");
        try (LocalServer server = new LocalServer()) {
            server.answer("/report/r88.pdf", pdf);
            PDFViewActivity activity = Robolectric.buildActivity(PDFViewActivity.class,
                    new Intent(app, PDFViewActivity.class).putExtra("url", url).putExtra("title", "研报原文")).setup().get();
            File file = new File(activity.mDownloadPath);
            // The cache name depends only on the URL: Md5Util.md5 of the URL in UTF-8 followed by
            // ".pdf", inside a folder named pdf_download.
            assertEquals(Md5Util.md5(url, "utf-8") + ".pdf", file.getName());
            assertEquals("pdf_download", file.getParentFile().getName());
            // The pdfView's first child holds the page views; it is read now but checked only
            // after the download has finished.
            ViewGroup pages = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.pdfView)).getChildAt(0);
            String[] drawn = {""};
            // Redraws until the drawn texts contain 1/2, the first of the two pages. An
            // IOException from drawing fails the test at once instead of retrying.
            waitFor(() -> {
                try {
                    drawn[0] = ScreenTestSupport.draw(activity, "pdf_view");
                } catch (java.io.IOException e) {
                    throw new AssertionError(e);
                }
                return drawn[0].contains("1/2");
            });
            assertTrue(drawn[0], drawn[0].contains("研报原文"));
            assertTrue(Arrays.equals(pdf, Files.readAllBytes(file.toPath())));
            assertFalse("the download dialog is gone", ShadowDialog.getLatestDialog().isShowing());
            Bitmap page = ((BitmapDrawable) ((ImageView) pages.getChildAt(0)).getDrawable()).getBitmap();
            // The first page's bitmap must be as wide as the configured 1080-wide screen, not the
            // page's own size in PDF points.
            assertEquals(1080, page.getWidth());
            activity.finish();
        }
    }

    @Test
    public void unreachableServerClosesTheDialogAndSaysSo() throws Exception {
        int port;
        // Binding port 0 picks a free port, and closing the socket at once leaves a port with
        // nothing listening for the download to connect to.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        failedDownloadIsReported("http://127.0.0.1:" + port + "/report/r89.pdf");
    }

    @Test
    public void downloadCutOffMidwayClosesTheDialogAndLeavesNoCacheFile() throws Exception {
        try (ServerSocket server = new ServerSocket(0)) {
            // Accepts one connection and reads the request. It then sends headers promising 100000
            // bytes but only the short PDF header as body, and closes, so the download ends far
            // short of its Content-Length.
            new Thread(() -> {
                try (Socket socket = server.accept(); OutputStream out = socket.getOutputStream()) {
                    socket.getInputStream().read(new byte[8192]);
                    out.write("HTTP/1.1 200 OK\r\nContent-Length: 100000\r\n\r\n%PDF-1.4\n".getBytes(StandardCharsets.US_ASCII));
                } catch (java.io.IOException ignored) {
                }
            }).start();
            failedDownloadIsReported("http://127.0.0.1:" + server.getLocalPort() + "/report/r90.pdf");
        }
    }

    /**
     * No title extra is passed here. After the dialog hides, the failure toast is expected and
     * nothing may exist at the cache path, so a partly written file must not remain.
     */
    private static void failedDownloadIsReported(String url) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PDFViewActivity activity = Robolectric.buildActivity(PDFViewActivity.class,
                new Intent(app, PDFViewActivity.class).putExtra("url", url)).setup().get();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("加载pdf失败,请返回重新加载", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(activity.mDownloadPath).exists());
        activity.finish();
    }

    /**
     * Each argument becomes one default-size PDPage with its text in 36-point Helvetica Bold, 72
     * points from the left and 680 up from the bottom. No arguments give a document without pages.
     */
    private static byte[] pdf(String... pageTexts) throws Exception {
        try (PDDocument doc = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            for (String text : pageTexts) {
                PDPage page = new PDPage();
                doc.addPage(page);
                try (PDPageContentStream content = new PDPageContentStream(doc, page)) {
                    content.beginText();
                    content.setFont(PDType1Font.HELVETICA_BOLD, 36);
                    content.newLineAtOffset(72, 680);
                    content.showText(text);
                    content.endText();
                }
            }
            doc.save(out);
            return out.toByteArray();
        }
    }

    /**
     * Checks the condition first, so a condition that already holds returns without idling.
     * Otherwise it fails after 10 seconds, or sleeps 50 ms so worker threads progress and then
     * idles the main looper so their posted results run.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
