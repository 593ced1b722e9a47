package com.jalvotec.dkwg.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.jalvotec.dkwg.http.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** Hot-fix patching as the application starts it: ask the patch server for the list, download each patch file not yet kept. */
@RunWith(RobolectricTestRunner.class)
public class PatchServiceTest {

    @Test
    public void startAsksForPatchesAndDownloadsThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File patch = new File(PatchService.patchFilePath("fix-12"));
        patch.getParentFile().mkdirs();
        try (LocalServer s = new LocalServer()) {
            s.answer("/API/app/diff", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":["
                    + "{\"filename\":\"fix-12\",\"fileurl\":\"http://127.0.0.1:8080/files/fix-12.apatch\"},"
                    + "{\"filename\":\"\",\"fileurl\":\"http://127.0.0.1:8080/files/nameless.apatch\"}]}");
            s.answer("/files/fix-12.apatch", "patch bytes");

            PatchService.initPatch(app);
            long end = System.currentTimeMillis() + 10000;
            // 11 is the length of "patch bytes": waiting for the full length, not just the file,
            // avoids reading a half-written download.
            while (!(patch.isFile() && patch.length() == 11) && System.currentTimeMillis() < end) {
                // Drains the main looper each round so anything the download posts there runs.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }

            assertEquals("patch bytes", new String(Files.readAllBytes(patch.toPath()), StandardCharsets.UTF_8));
            // The list request must carry a sign parameter.
            assertTrue(s.requests.stream().anyMatch(r -> r.startsWith("/API/app/diff?") && r.contains("sign=")));
            assertTrue("a patch without a name is not fetched", s.requests.stream().noneMatch(r -> r.startsWith("/files/nameless")));

            // The next start (the application's own start asked too, so the first patch may come twice above) gets a
            // list naming fix-12 again, from an address of its own, and a new patch after it: fix-12 is kept, not fetched.
            waitFor(() -> new File(app.getFilesDir(), "apatch/fix-12.apatch").isFile());
            // Same name fix-12 under a new address: patches are kept by name, so this address must
            // never be asked for.
            s.answer("/API/app/diff", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":["
                    + "{\"filename\":\"fix-12\",\"fileurl\":\"http://127.0.0.1:8080/files/again/fix-12.apatch\"},"
                    + "{\"filename\":\"fix-13\",\"fileurl\":\"http://127.0.0.1:8080/files/fix-13.apatch\"}]}");
            s.answer("/files/again/fix-12.apatch", "patch bytes");
            s.answer("/files/fix-13.apatch", "more bytes");
            File next = new File(app.getFilesDir(), "apatch/fix-13.apatch");
            PatchService.initPatch(app);
            waitFor(next::isFile);

            assertTrue(s.requests.toString(), next.isFile());
            assertTrue(s.requests.toString(), s.requests.stream().noneMatch(r -> r.startsWith("/files/again/")));
        }
    }

    /**
     * Polls for up to 10 seconds, draining the main looper each round; on timeout it just returns
     * and the assertions after it fail.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
