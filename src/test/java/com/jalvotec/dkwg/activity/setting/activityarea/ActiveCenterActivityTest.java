/*
 * Checks the activity center list against a local server, once for a success and once for a
 * failure. Each test applies the init data, starts the screen directly and polls its shown texts.
 * The first test waits for the served activity's start and end times, shown as one formatted range
 * under a label. The second waits for the reload prompt that follows an error answer.
 */
package com.jalvotec.dkwg.activity.setting.activityarea;

import static com.jalvotec.dkwg.activity.ScreenTestSupport.draw;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.jalvotec.dkwg.activity.setting.Screens;
import com.jalvotec.dkwg.http.LocalServer;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The activity center lists the running activities with their dates. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp")
@RunWith(RobolectricTestRunner.class)
public class ActiveCenterActivityTest {

    @Test
    public void activityCenterListsActivitiesWithTheirDates() throws Exception {
        try (LocalServer s = new LocalServer()) {
            // startTime and endTime are epoch milliseconds, and the list shows them as one dotted
            // date range.
            s.answer("/api/activity/list.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":["
                    + "{\"name\":\"年终福利\",\"image\":\"\",\"action\":\"dkwg://vouchers\",\"isExpiry\":1,\"startTime\":1764590400000,\"endTime\":1767182400000}]}");
            Screens.init();
            Activity center = Screens.start(new Intent(RuntimeEnvironment.getApplication(), ActiveCenterActivity.class));
            // Polling is needed because the list fills only after the answer arrives from a worker
            // thread.
            Screens.until("activities", () -> Screens.texts(center).contains("活动时间: 2025.12.01 - 2025.12.31"));
            String texts = draw(center, "activity-area");
            assertTrue(texts, texts.contains("活动专区") && texts.contains("活动时间: 2025.12.01 - 2025.12.31"));
        }
    }

    @Test
    public void failedLoadOffersReload() throws Exception {
        try (LocalServer s = new LocalServer()) {
            // errcode -1 with status 0 is taken as a failed load; the error message itself is not
            // checked, only the reload prompt.
            s.answer("/api/activity/list.do", "{\"errcode\":\"-1\",\"status\":\"0\",\"errmessage\":\"系统繁忙\",\"data\":\"\"}");
            Screens.init();
            Activity center = Screens.start(new Intent(RuntimeEnvironment.getApplication(), ActiveCenterActivity.class));
            Screens.until("error text", () -> Screens.texts(center).contains("加载失败，点击重新加载"));
        }
    }
}
