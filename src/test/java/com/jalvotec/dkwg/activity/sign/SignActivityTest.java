/*
 * Checks the daily check-in screen against a local server whose detail answer is built by detail.
 * The test opens the screen signed in, waits for the streak text, and checks the drawn texts and
 * which day marks are visible. It then swaps the detail answer for one with an extra date before
 * checking in, so the reload that follows shows the longer streak. A last tap, made after the day
 * is checked, must add no second sign request.
 */
package com.jalvotec.dkwg.activity.sign;

import static com.jalvotec.dkwg.activity.ScreenTestSupport.draw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalvotec.dkwg.activity.setting.Screens;
import com.jalvotec.dkwg.http.LocalServer;
import com.jalvotec.notes.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The daily check-in calendar shows the days in a row and marks the checked days; checking in is sent once,
 * then the calendar reloads. (Its links dkwg://signin|newsignin are closed in this build, so the test starts it.)
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp")
@RunWith(RobolectricTestRunner.class)
public class SignActivityTest {

    /**
     * signInDays is the count of comma-separated dates, so two dates give 2. signed goes out as
     * isSignIn, and the two reward steps are the same in every answer.
     */
    private static String detail(int signed, String dates) {
        return "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{\"signInDays\":" + (dates.split(",").length)
                + ",\"isSignIn\":" + signed + ",\"signInDates\":\"" + dates + "\",\"rule\":\"\",\"rewards\":["
                + "{\"title\":\"连签3天\",\"days\":3,\"active\":0,\"giftImage\":\"\",\"giftopenImage\":\"\"},"
                + "{\"title\":\"连签7天\",\"days\":7,\"active\":0,\"giftImage\":\"\",\"giftopenImage\":\"\"}]}}";
    }

    @Test
    public void checkInIsSentOnceAndTheCalendarReloads() throws Exception {
        try (LocalServer s = new LocalServer()) {
            s.answer("/api/user/sign/detail.do", detail(0, "2026-12-01,2026-12-02"));
            s.answer("/api/user/sign/sign.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{\"alertImage\":\"\",\"action\":\"\"}}");
            Screens.signIn("{\"userid\":\"2031\",\"userName\":\"张三\"}");
            Screens.init();
            Activity sign = Screens.start(new Intent(RuntimeEnvironment.getApplication(), SignActivity.class));
            Screens.until("details", () -> Screens.texts(sign).contains("Checked in 2 days in a row"));
            String texts = draw(sign, "sign-in");
            for (String shown : new String[] {"签到", "Checked in 2 days in a row", "Check in every day to earn coins", "连签3天", "连签7天", "1", "28"}) {
                assertTrue(texts, texts.contains(shown));
            }
            View calendar = sign.findViewById(R.id.canlendar);
            // Day marks are found by their day-number tag: day 2 is among the served dates and is
            // shown, while day 3 is not and stays gone.
            assertEquals(View.VISIBLE, calendar.findViewWithTag("2").getVisibility());
            assertEquals(View.GONE, calendar.findViewWithTag("3").getVisibility());

            // The answer is replaced before the tap, so the detail reload after checking in
            // already gets three dates.
            s.answer("/api/user/sign/detail.do", detail(1, "2026-12-01,2026-12-02,2026-12-03"));
            sign.findViewById(R.id.back_icon).performClick();
            Screens.until("reload after check-in", () -> Screens.texts(sign).contains("Checked in 3 days in a row"));
            assertTrue(Screens.sent(s, "/api/user/sign/sign.do") != null);
            assertEquals(View.VISIBLE, calendar.findViewWithTag("3").getVisibility());

            // Checked in today: a second tap sends nothing.
            sign.findViewById(R.id.back_icon).performClick();
            // A condition that is always true makes until run the looper for a single short step,
            // which lets any request from the tap go out before counting.
            Screens.until("idle", () -> true);
            // Exactly one sign request must exist, the one from the first tap.
            assertEquals(1, s.requests.stream().filter(r -> r.startsWith("/api/user/sign/sign.do")).count());
        }
    }
}
