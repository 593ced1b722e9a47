package com.jalvotec.dkwg.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jalvotec.dkwg.http.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J26: the user center (dkwg://userCenter) shows the signed-in user, the balance and the menu; signed out, only the public part. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void userCenterShowsTheSignedInUserAndRefreshesTheLogin() throws Exception {
        try (LocalServer s = new LocalServer()) {
            Screens.signIn("{\"userid\":\"2031\",\"userName\":\"张三\",\"coin\":\"88\",\"toKen\":\"tk\"}");
            Activity center = Screens.open("dkwg://userCenter");
            assertEquals(SettingActivity.class, center.getClass());
            Screens.until("menu", () -> Screens.texts(center).contains("收支记录"));
            String texts = Screens.texts(center);
            assertTrue(texts, texts.contains("张三"));
            assertTrue(texts, texts.contains("牛币余额:88"));
            Screens.until("login refresh", () -> Screens.sent(s, "/api/user/loginByAuth.do") != null && Screens.sent(s, "/api/user/loginByAuth.do").contains("auth=tk"));

            Screens.tap(center, "收支记录");
            assertEquals(MySpentActivity.class, Screens.next(center).getClass());
        }
    }

    @Test
    public void signedOutUserCenterShowsOnlyThePublicMenu() throws Exception {
        try (LocalServer s = new LocalServer()) {
            Screens.signOut();
            Activity center = Screens.open("dkwg://userCenter");
            Screens.until("menu", () -> Screens.texts(center).contains("关于我们"));
            String texts = Screens.texts(center);
            assertTrue(texts, texts.contains("系统设置"));
            assertFalse(texts, texts.contains("收支记录"));
        }
    }
}
