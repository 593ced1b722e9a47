/*
 * Opens the float-window setting from the settings screen and exercises both choices. Each click
 * is expected to write the SHOW_FLOAT_WINDOW flag to the default shared preferences and to start
 * or stop FloatWindowService. It must also move the check mark between checkimg and checkimg1. The
 * screen opens on the shown state, so hiding is exercised first.
 */
package com.jalvotec.dkwg.activity.setting;

import static com.jalvotec.dkwg.activity.ScreenTestSupport.draw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.jalvotec.dkwg.service.FloatWindowService;
import com.jalvotec.notes.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The float-window setting (from the settings screen) keeps the choice and starts or stops the floating quote window. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp")
@RunWith(RobolectricTestRunner.class)
public class FloatWinSetActTest {

    @Test
    public void switchingTheFloatWindowKeepsTheChoiceAndStartsOrStopsIt() throws Exception {
        Activity settings = Screens.start(new Intent(RuntimeEnvironment.getApplication(), SubSettingAct.class));
        settings.findViewById(R.id.float_window_set).performClick();
        Activity floatSet = Screens.next(settings);
        assertEquals(FloatWinSetAct.class, floatSet.getClass());
        // checkimg marks the shown option, so its visibility on entry means the setting opens on
        // the shown state.
        assertTrue(floatSet.findViewById(R.id.checkimg).isShown());
        String texts = draw(floatSet, "float-window-setting");
        for (String shown : new String[] {"悬浮框设置", "Show the floating quote window", "Hide the floating quote window"}) {
            assertTrue(texts, texts.contains(shown));
        }

        floatSet.findViewById(R.id.close_float).performClick();
        // The default of true makes this pass only if the click actually wrote false; a missing
        // key would fail it.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(floatSet).getBoolean("SHOW_FLOAT_WINDOW", true));
        // The shadow records stop requests in a queue, and getNextStoppedService takes the next
        // one from it.
        assertEquals(FloatWindowService.class.getName(), shadowOf(floatSet).getNextStoppedService().getComponent().getClassName());
        assertTrue(floatSet.findViewById(R.id.checkimg1).isShown());

        floatSet.findViewById(R.id.open_float).performClick();
        // Here the default is false, so only a written true passes.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(floatSet).getBoolean("SHOW_FLOAT_WINDOW", false));
        assertEquals(FloatWindowService.class.getName(), shadowOf(floatSet).getNextStartedService().getComponent().getClassName());
    }
}
