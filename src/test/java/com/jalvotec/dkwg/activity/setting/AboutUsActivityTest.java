/*
 * Drives the about screen through the Screens helpers. Screens.init prepares the app data before
 * Screens.start launches the activity, and draw renders the screen and returns its visible text.
 * Clicks on known view ids are then checked through the Robolectric shadow of the activity. The
 * disclaimer row must start WebAppActivity with a url extra on the local content server, and the
 * version row must open VersionActivity, where tapping the check row must show a dialog.
 */
package com.jalvotec.dkwg.activity.setting;

import static com.jalvotec.dkwg.activity.ScreenTestSupport.draw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.jalvotec.dkwg.activity.WebAppActivity;
import com.jalvotec.notes.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * "about" shows the version and the contacts of the init data, opens the disclaimer page on the content server,
 * and the version screen says there is nothing newer.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp")
@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @Test
    public void aboutShowsVersionContactsAndPages() throws Exception {
        // Must run before Screens.start, because the version and hotline values asserted below
        // come from the data it prepares.
        Screens.init();
        Activity about = Screens.start(new Intent(RuntimeEnvironment.getApplication(), AboutUsActivity.class));
        String texts = draw(about, "about-us");
        for (String shown : new String[] {"关于我们", "Version", "Privacy policy", "Disclaimer", "Feedback", "Service hotline"}) {
            assertTrue(texts, texts.contains(shown));
        }
        assertTrue(texts, texts.contains("v1.0.0"));
        // Both phone fields are expected to carry the same number, the service hotline and the
        // report line alike.
        assertEquals("000-0000000", ((TextView) about.findViewById(R.id.phone_text)).getText().toString());
        assertEquals("000-0000000", ((TextView) about.findViewById(R.id.report_phone_text)).getText().toString());

        about.findViewById(R.id.mzsm).performClick();
        // getNextStartedActivity consumes the queued intent, so a later read of the queue sees
        // only later starts.
        Intent page = shadowOf(about).getNextStartedActivity();
        assertEquals(WebAppActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8080/static/app_mzsm.html", page.getStringExtra("url"));

        about.findViewById(R.id.ll_version).performClick();
        // Screens.next resolves the activity that the about screen just started, so it has to
        // follow the click on the version row.
        Activity version = Screens.next(about);
        assertEquals(VersionActivity.class, version.getClass());
        assertTrue(Screens.texts(version).contains("当前版本 : V1.0.0"));
        // The row is tapped by its full label, which also requires the label to report that no
        // newer version exists.
        Screens.tap(version, "检查新版本 : 已是最新版本");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
