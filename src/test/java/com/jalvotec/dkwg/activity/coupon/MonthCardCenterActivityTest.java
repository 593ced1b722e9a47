/*
 * Checks the VIP center screen against a local server stub of the vipZone endpoint. Each test
 * signs a user in, opens the center through its dkwg link and waits until the text for the stubbed
 * VIP status appears. An active status with goods and services must render the greeting, the
 * expiry line and every entry. An expired status must render the renewal prompt.
 */
package com.jalvotec.dkwg.activity.coupon;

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

/** The VIP center (dkwg://vipCenter) greets the user with the state of the VIP service. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp")
@RunWith(RobolectricTestRunner.class)
public class MonthCardCenterActivityTest {

    /**
     * Builds a successful vipZone reply in which only vip_status varies, inserted as a bare JSON
     * number. Goods and both service lists start empty, so a test can swap them in by replacing
     * the exact empty-list text.
     */
    private static String zone(int status) {
        return "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{\"user_name\":\"张三\",\"user_ico\":\"\","
                + "\"vip_status\":" + status + ",\"vip_expire_date\":1767182400000,\"goods\":[],\"content_service\":[],\"func_service\":[]}}";
    }

    @Test
    public void activeVipSeesTheExpiryDate() throws Exception {
        try (LocalServer s = new LocalServer()) {
            // The replace target must match the zone output character for character; otherwise the
            // lists stay empty and the goods and service assertions below fail.
            s.answer("/api/user/card/vipZone.do", zone(1).replace("\"goods\":[],\"content_service\":[],\"func_service\":[]",
                    "\"goods\":[{\"name\":\"VIP月卡\",\"price\":30,\"image\":\"\",\"link\":\"\"}],"
                    + "\"content_service\":[{\"title\":\"专享策略\",\"profile\":\"每日精选\",\"icon\":\"\",\"action\":\"\"}],"
                    + "\"func_service\":[{\"title\":\"智能选股\",\"icon\":\"\",\"action\":\"\"}]"));
            Screens.signIn("{\"userid\":\"2031\",\"userName\":\"张三\",\"vip\":\"1\"}");
            Activity center = Screens.open("dkwg://vipCenter");
            assertEquals(MonthCardCenterActivity.class, center.getClass());
            // The reply arrives asynchronously, so the test polls for the status line before
            // drawing; drawing earlier could capture the screen before the data is bound.
            Screens.until("vip state", () -> Screens.texts(center).contains("您是VIP用户，有效期至2025年12月31日"));
            String texts = draw(center, "vip-center");
            for (String shown : new String[] {"VIP用户中心", "尊敬的张三", "您是VIP用户，有效期至2025年12月31日", "VIP introduction", "Purchase history",
                    "购买VIP服务", "VIP月卡", "续费", "专享策略", "每日精选", "智能选股"}) {
                // All drawn text is the failure message, so a missing entry shows what the screen
                // actually held.
                assertTrue(texts, texts.contains(shown));
            }
        }
    }

    @Test
    public void expiredVipIsAskedToRenew() throws Exception {
        try (LocalServer s = new LocalServer()) {
            s.answer("/api/user/card/vipZone.do", zone(-1));
            // This user carries no vip flag; the expired state comes only from vip_status -1 in
            // the stub.
            Screens.signIn("{\"userid\":\"2031\",\"userName\":\"张三\"}");
            Activity center = Screens.open("dkwg://vipCenter");
            Screens.until("vip state", () -> Screens.texts(center).contains("您的VIP服务已到期,续费后立享专属权益"));
        }
    }
}
