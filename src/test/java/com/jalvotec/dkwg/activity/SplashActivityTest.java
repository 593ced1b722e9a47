package com.jalvotec.dkwg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.app.view.UpgradeDialog;
import com.jalvotec.dkwg.http.LocalServer;
import com.jalvotec.dkwg.init.InitLoader;
import com.jalvotec.dkwg.init.InitManager;
import com.jalvotec.dkwg.util.CacheUtils;
import com.jalvotec.dkwg.util.GuideHelper;
import com.jalvotec.notes.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

/**
 * The splash's branches past the plain start (StartPathTest): the init data asks for a forced update, and
 * the init data can be had neither from the cache nor from the init server.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The init data is kept in memory for the process; every test starts from a fresh launch. */
    @Before
    public void freshProcess() throws Exception {
        // Nulling the static field drops init data left in memory by an earlier test, so the cache
        // file written next is what the splash reads.
        Field instance = InitManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void forcedUpdateShowsUpdateDialogAndGoesNowhere() throws Exception {
        JSONObject init = new JSONObject(readRawInitData());
        JSONObject version = new JSONObject(init.getString("version"));
        // Raising lowest_code to 99 is what makes this launch a forced update, as the assertions
        // below expect; version_memo is the text the dialog must show.
        version.put("lowest_code", 99).put("version_code", 99).put("version_memo", "Fixes the quote screen").put("size", "12.5M");
        // The version entry is kept as a JSON string inside the init data, not as a nested object,
        // so it is written back as a string.
        init.put("version", version.toString());
        writeInitCache(init.toString());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Ten seconds of looper time lets the welcome delay pass and the dialog appear.
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpgradeDialog);
        assertTrue(dialog.isShowing());
        String content = ((TextView) dialog.findViewById(R.id.content)).getText().toString();
        assertTrue(content, content.contains("Fixes the quote screen"));
        // No next activity: a forced update stops the splash here.
        assertNull("a forced update must not lead on", shadowOf(splash).getNextStartedActivity());
    }

    /** Closing the forced-update dialog closes the app; there is no way on without updating. */
    @Test
    public void closingForcedUpdateClosesApp() throws Exception {
        SplashActivity splash = forcedUpdate("http://127.0.0.1:8080/files/app-99.apk");
        UpgradeDialog dialog = (UpgradeDialog) ShadowDialog.getLatestDialog();

        dialog.findViewById(R.id.negativeButton).performClick();
        // Runs the work the click posted before its effects are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(!dialog.isShowing());
        assertTrue(splash.isFinishing());
    }

    /** Updating asks for the storage permission, downloads the new version and hands it to the installer. */
    @Test
    public void forcedUpdateDownloadsAndInstallsNewVersion() throws Exception {
        try (LocalServer s = new LocalServer()) {
            s.answer("/files/app-99.apk", "apk bytes");
            SplashActivity splash = forcedUpdate("http://127.0.0.1:8080/files/app-99.apk");
            UpgradeDialog dialog = (UpgradeDialog) ShadowDialog.getLatestDialog();

            dialog.findViewById(R.id.positiveButton).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("confirming must not close the app", !splash.isFinishing());
            String permission = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
            assertEquals(permission, shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
            // The user allows it.
            shadowOf(app).grantPermissions(permission);
            // Robolectric does not answer a permission request by itself, so the result is
            // delivered by hand with request code 1.
            splash.onRequestPermissionsResult(1, new String[]{permission}, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});

            Intent install = null;
            // The download runs on a real background thread, so both the looper and the started
            // intents are polled for up to ten real seconds.
            long end = System.currentTimeMillis() + 10000;
            while (install == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                // Every started intent is drained; the installer is the ACTION_VIEW one among
                // them.
                for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                    if (Intent.ACTION_VIEW.equals(i.getAction())) install = i;
                }
                Thread.sleep(20);
            }
            assertNotNull("installer not started", install);
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The download adds a query string to the url, so only the prefix is matched.
            assertTrue(s.requests.stream().anyMatch(r -> r.startsWith("/files/app-99.apk?")));
        }
    }

    /** The cached start-page ad counts down to the main screen; tapping it opens the ad's link as well. */
    @Test
    public void tappingStartPageAdOpensItsLink() throws Exception {
        // The guide flag is keyed by version code; setting it and the session-policy flag skips
        // both, so the splash goes to the ad.
        GuideHelper.getPreferences(app).edit().putBoolean(SplashActivity.HAS_GUIDE + InitLoader.getVersionCode(app), true)
                .putBoolean("showHomeSessionPolicy", true).commit();
        CacheUtils.putConfig(app, "app_start_page", "http://127.0.0.1:8080/ads/spring.bmp");
        CacheUtils.putConfig(app, "app_start_page_action", "dkwg://note");
        // An expiry an hour ahead keeps the cached ad current.
        CacheUtils.putConfigLong(app, "expired", System.currentTimeMillis() + 3600000);

        try (LocalServer s = new LocalServer()) {
            // A 1x1 picture (BMP: all its bytes are plain ASCII, so the test server can send it as text).
            s.answer("/ads/spring.bmp", "BM:\0\0\0\0\0\0\0006\0\0\0(\0\0\0\1\0\0\0\1\0\0\0\1\0\30\0\0\0\0\0\4\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\20\40\60\0");
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            TextView skip = splash.findViewById(R.id.ding);
            long end = System.currentTimeMillis() + 10000;
            // "Skip" only shows once the ad is up; both looper time and real time have to pass for
            // that.
            while (!skip.getText().toString().startsWith("Skip") && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
                Thread.sleep(20);
            }
            assertTrue("the skip countdown is not shown", skip.isShown() && skip.getText().toString().startsWith("Skip"));
            // Nothing has started yet: the countdown has not run out.
            assertNull("left the ad before it was seen", shadowOf(splash).getNextStartedActivity());

            splash.findViewById(R.id.ad_image).performClick();
            // Both the main screen and the ad's link (dkwg://note: the main screen on its notes tab) are started.
            List<String> started = new ArrayList<>();
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                // Short name plus shortcut extra tells the plain main screen ("null") from the one
                // opened on its notes tab ("[1, 0]").
                started.add(i.getComponent().getShortClassName() + " " + Arrays.toString(i.getIntArrayExtra(BaseActivity.SHORTCUT_KEY)));
            }
            assertTrue(started.toString(), started.contains(".activity.MainActivity null"));
            assertTrue("the ad's link was not opened: " + started, started.contains(".activity.MainActivity [1, 0]"));
            assertTrue(splash.isFinishing());
        }
    }

    /** Launches with init data that asks this version to update; the update dialog is showing. */
    private SplashActivity forcedUpdate(String url) throws Exception {
        JSONObject init = new JSONObject(readRawInitData());
        JSONObject version = new JSONObject(init.getString("version"));
        version.put("lowest_code", 99).put("version_code", 99).put("version_no", "9.9").put("size", "12.5M").put("url", url);
        init.put("version", version.toString());
        writeInitCache(init.toString());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
        return splash;
    }

    @Test
    public void initFailureOffersRetryQuitAndSettings() throws Exception {
        // A cached copy the app cannot read sends it to the init server, which cannot be reached here.
        writeInitCache("{}");

        // The dialog showing before the launch is remembered so the wait ignores it.
        Dialog before = ShadowDialog.getLatestDialog();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog dialog = waitForAlert(before);

        assertNotNull("no failure dialog", dialog);
        // Only the start of the message is fixed; the rest may vary.
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("未知错误"));
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Retry starts again: the copy it could not read was dropped on the failure, so the bundled init data
        // is used and the splash goes on (to the guide on a first run).
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(!dialog.isShowing());
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(splash).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // The guide follows because no guide flag was set in this test.
        assertEquals(GuideActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // Cancel closes the app: a later start that again finds a copy it cannot read.
        freshProcess();
        writeInitCache("{}");
        SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits for a dialog other than the first one, which is still the latest until the new
        // alert appears.
        AlertDialog again = waitForAlert(dialog);
        assertTrue(again != dialog && again.isShowing());
        again.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(second.isFinishing());
    }

    /** The start-page ad is fetched on this launch and kept for the next one: its image, action and expiry. */
    @Test
    public void startPageAdIsKeptForNextLaunch() throws Exception {
        try (LocalServer s = new LocalServer()) {
            // splash.expireTime is a date string while home.expireTime is epoch milliseconds; the
            // splash's value is the one stored under "expired".
            s.answer("/api/silent/getAppStartPage.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{"
                    + "\"splash\":{\"image\":\"http://127.0.0.1:8080/ads/spring.png\",\"action\":\"dkwg://productCenter\",\"expireTime\":\"2099-01-31 08:00:00\"},"
                    + "\"home\":{\"image\":\"http://127.0.0.1:8080/ads/home.png\",\"action\":\"dkwg://note\",\"createTime\":\"7\",\"expireTime\":4070908800000}}}");

            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // The welcome page stays about two seconds before the ad is looked at.
            shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
            long end = System.currentTimeMillis() + 10000;
            // The ad is fetched off the main thread; poll until its image address is stored.
            while (CacheUtils.getConfigStringOrNull(app, "app_start_page") == null && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertEquals("http://127.0.0.1:8080/ads/spring.png", CacheUtils.getConfigStringOrNull(app, "app_start_page"));
            assertEquals("dkwg://productCenter", CacheUtils.getConfigStringOrNull(app, "app_start_page_action"));
            // The date is read in the default time zone here, and the stored expiry must equal
            // that reading.
            assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2099-01-31 08:00:00").getTime(), CacheUtils.getConfigLong(app, "expired", 0));
            // No ad was cached yet, so this first launch went straight on, to the guide.
            assertEquals(GuideActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** The next alert shown after the given dialog; the init answer may come while the splash still starts. */
    private AlertDialog waitForAlert(Dialog before) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog latest = ShadowDialog.getLatestDialog();
            // Compared by identity, so an already-seen dialog is never returned again.
            if (latest != before && latest instanceof AlertDialog && latest.isShowing()) return (AlertDialog) latest;
            Thread.sleep(20);
        }
        // Null on timeout; callers assert on it.
        return null;
    }

    private String readRawInitData() {
        try (InputStream in = app.getResources().openRawResource(R.raw.initdata); Scanner s = new Scanner(in, "UTF-8")) {
            // "\A" as delimiter makes the whole stream one token.
            return s.useDelimiter("\\A").next();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The file InitLoader keeps the last init data in. */
    private void writeInitCache(String data) throws Exception {
        // FileOutputStream replaces any earlier content, so the file holds exactly this data.
        try (FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), "initdataname"))) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
        }
    }
}
