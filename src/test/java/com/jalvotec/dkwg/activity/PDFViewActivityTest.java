package com.jalvotec.dkwg.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.jalvotec.dkwg.http.LocalServer;
import com.jalvotec.dkwg.util.Md5Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** A report's PDF (the report page's "look at the PDF" link): downloaded once to external storage, then shown. */
@RunWith(RobolectricTestRunner.class)
public class PDFViewActivityTest {

    @Test
    public void pdfIsDownloadedToItsCacheFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String url = "http://127.0.0.1:8080/report/r88.pdf";
        try (LocalServer server = new LocalServer()) {
            server.answer("/report/r88.pdf", "%PDF-1.4 report 88");
            PDFViewActivity activity = Robolectric.buildActivity(PDFViewActivity.class,
                    new Intent(app, PDFViewActivity.class).putExtra("url", url).putExtra("title", "研报原文")).setup().get();
            File file = new File(activity.mDownloadPath);
            assertEquals(Md5Util.md5(url, "utf-8") + ".pdf", file.getName());
            assertEquals("pdf_download", file.getParentFile().getName());
            waitFor(() -> file.length() > 0 && !activity.isFinishing());
            assertEquals("%PDF-1.4 report 88", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            // Closed as a user leaves: the viewer's late answer about this file (no real PDF) then shows no toast in a later test.
            activity.finish();
        }
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
