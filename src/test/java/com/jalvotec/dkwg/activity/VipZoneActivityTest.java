package com.jalvotec.dkwg.activity;

import static com.jalvotec.dkwg.activity.ScreenTestSupport.draw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jalvotec.dkwg.activity.setting.Screens;
import com.jalvotec.dkwg.http.LocalServer;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The VIP zone (dkwg://cardExclusive) opens on the VIP notes and tells when there are none yet. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp")
@RunWith(RobolectricTestRunner.class)
public class VipZoneActivityTest {

    @Test
    public void vipZoneAsksForVipNotesAndShowsTheEmptyState() throws Exception {
        try (LocalServer s = new LocalServer()) {
            s.answer("/api/noteInterface/getMonthCardVIPNote.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":[]}");
            Screens.signIn("{\"userid\":\"2031\",\"userName\":\"张三\",\"vip\":\"1\"}");
            Activity zone = Screens.open("dkwg://cardExclusive");
            assertEquals(VipZoneActivity.class, zone.getClass());
            // The answer has an empty data list, so the empty-state text is what shows that the
            // load finished.
            Screens.until("notes", () -> Screens.texts(zone).contains("暂无观点"));
            String texts = draw(zone, "vip-zone");
            assertTrue(texts, texts.contains("VIP专享策略"));
            assertTrue(texts, texts.contains("课程"));
            // The VIP notes must be asked for with type=1.
            assertTrue(Screens.sent(s, "/api/noteInterface/getMonthCardVIPNote.do").contains("type=1"));
        }
    }
}
