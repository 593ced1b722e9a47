/*
 * Robolectric tests that open the K-line settings list, tap through to its moving-average page and
 * check what IndexSettings stores once that page closes. The first test records the stored periods
 * before any edit. It then changes the first period to 7, reopens the page to see the value shown
 * again, and taps the reset entry to bring the recorded defaults back. The second test empties a
 * field that held 1 and expects 1 to be stored. Both tests read the stored periods only after the
 * page has been paused, stopped and destroyed.
 */
package com.jalvotec.dkwg.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.EditText;

import com.jalvotec.dkwg.activity.setting.Screens;
import com.jalvotec.notes.R;
import com.syrivo.stockchart.setting.IndexSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** K-line settings: the moving-average page keeps the periods typed in; "恢复默认" brings the defaults back. */
@RunWith(RobolectricTestRunner.class)
public class KLineSettingActivityTest {

    @Test
    public void movingAveragePeriodsAreKeptAndCanBeReset() {
        Context app = RuntimeEnvironment.getApplication();
        // Read before any page is opened, so this holds whatever was stored at the start; the
        // reset at the end is checked against it.
        int[] defaults = IndexSettings.getMaPeriods(app);
        KLineSettingActivity list = Screens.start(new android.content.Intent(app, KLineSettingActivity.class));
        Screens.tap(list, "均线设置");
        // The tap only records an intent on the list screen, so the page is built here from that
        // intent; this test keeps its controller so that it can close the page later.
        ActivityController<KLineSettingActivity> page = Robolectric.buildActivity(KLineSettingActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        ((EditText) page.get().findViewById(R.id.input)).setText("7");
        // The stored periods are read only after this teardown, so the new value is checked after
        // the page has closed.
        page.pause().stop().destroy();
        int[] saved = IndexSettings.getMaPeriods(app);
        // The edit changes one entry, so the number of periods must stay the same and only index 0
        // must become 7.
        assertEquals(defaults.length, saved.length);
        assertEquals(7, saved[0]);

        Screens.tap(list, "均线设置");
        // The second visit is built by Screens.next, which works from the list screen's latest
        // started intent.
        KLineSettingActivity again = Screens.next(list);
        assertEquals("7", ((EditText) again.findViewById(R.id.input)).getText().toString());
        Screens.tap(again, "恢复默认");
        // The reset is checked twice: first in storage, against the periods read at the start,
        // then in the input field on the next line.
        assertArrayEquals(defaults, IndexSettings.getMaPeriods(app));
        assertEquals(String.valueOf(defaults[0]), ((EditText) again.findViewById(R.id.input)).getText().toString());
    }

    /** A period field emptied at the slider's low end is kept as the least period, 1, not as 0. */
    @Test
    public void clearedMovingAveragePeriodIsKeptInRange() {
        Context app = RuntimeEnvironment.getApplication();
        KLineSettingActivity list = Screens.start(new android.content.Intent(app, KLineSettingActivity.class));
        Screens.tap(list, "均线设置");
        ActivityController<KLineSettingActivity> page = Robolectric.buildActivity(KLineSettingActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        EditText input = page.get().findViewById(R.id.input);
        // The field is set to 1 before it is cleared, so the empty text follows the lowest period.
        input.setText("1");
        input.setText("");
        page.pause().stop().destroy();
        // The empty field must be stored as the least period, 1, and not as 0.
        assertEquals(1, IndexSettings.getMaPeriods(app)[0]);
    }
}
