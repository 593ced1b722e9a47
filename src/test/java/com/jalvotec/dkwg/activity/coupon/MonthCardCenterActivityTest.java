package com.jalvotec.dkwg.activity.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jalvotec.dkwg.activity.setting.Screens;
import com.jalvotec.dkwg.http.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J21: the VIP center (dkwg://vipCenter) greets the user with the state of the VIP service. */
@RunWith(RobolectricTestRunner.class)
public class MonthCardCenterActivityTest {

    private static String zone(int status) {
        return "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{\"user_name\":\"张三\",\"user_ico\":\"\","
                + "\"vip_status\":" + status + ",\"vip_expire_date\":1767182400000,\"goods\":[],\"content_service\":[],\"func_service\":[]}}";
    }

    @Test
    public void activeVipSeesTheExpiryDate() throws Exception {
        try (LocalServer s = new LocalServer()) {
            s.answer("/api/user/card/vipZone.do", zone(1));
            Screens.signIn("{\"userid\":\"2031\",\"userName\":\"张三\",\"vip\":\"1\"}");
            Activity center = Screens.open("dkwg://vipCenter");
            assertEquals(MonthCardCenterActivity.class, center.getClass());
            Screens.until("vip state", () -> Screens.texts(center).contains("您是VIP用户，有效期至2025年12月31日"));
            assertTrue(Screens.texts(center).contains("尊敬的张三"));
        }
    }

    @Test
    public void expiredVipIsAskedToRenew() throws Exception {
        try (LocalServer s = new LocalServer()) {
            s.answer("/api/user/card/vipZone.do", zone(-1));
            Screens.signIn("{\"userid\":\"2031\",\"userName\":\"张三\"}");
            Activity center = Screens.open("dkwg://vipCenter");
            Screens.until("vip state", () -> Screens.texts(center).contains("您的VIP服务已到期,续费后立享专属权益"));
        }
    }
}
