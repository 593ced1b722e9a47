/*
 * Drives the user center through its dkwg link twice, signed in and signed out, and checks what it
 * draws. Each test starts a local server and sets or clears the stored user through Screens. It
 * then opens the screen through the router, polls the main looper until a menu entry is shown and
 * asserts on the text that draw returns. The signed-in test also waits for the login refresh
 * request that carries the stored token, then follows the spending-record entry to its screen.
 */
package com.jalvotec.dkwg.activity.setting;

import static com.jalvotec.dkwg.activity.ScreenTestSupport.draw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jalvotec.dkwg.http.LocalServer;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The user center (dkwg://userCenter) shows the signed-in user, the balance and the menu; signed out, only the public part. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp")
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void userCenterShowsTheSignedInUserAndRefreshesTheLogin() throws Exception {
        try (LocalServer s = new LocalServer()) {
            // The toKen value is the one the login refresh must send back as auth=tk, and the coin
            // value 88 becomes the balance line checked below.
            Screens.signIn("{\"userid\":\"2031\",\"userName\":\"张三\",\"coin\":\"88\",\"toKen\":\"tk\"}");
            Activity center = Screens.open("dkwg://userCenter");
            assertEquals(SettingActivity.class, center.getClass());
            // The test polls until one menu entry is shown before it draws, rather than asserting
            // as soon as open returns.
            Screens.until("menu", () -> Screens.texts(center).contains("收支记录"));
            String texts = draw(center, "user-center");
            for (String shown : new String[] {"User centre", "Write a note", "张三", "牛币余额:88", "My follows", "My collection", "收支记录"}) {
                assertTrue(texts, texts.contains(shown));
            }
            // sent is called twice: the first call guards against null and the second checks that
            // the query carries the stored token.
            Screens.until("login refresh", () -> Screens.sent(s, "/api/user/loginByAuth.do") != null && Screens.sent(s, "/api/user/loginByAuth.do").contains("auth=tk"));

            Screens.tap(center, "收支记录");
            // next starts the intent the tap fired, so the class check proves where the entry
            // leads.
            assertEquals(MySpentActivity.class, Screens.next(center).getClass());
        }
    }

    @Test
    public void signedOutUserCenterShowsOnlyThePublicMenu() throws Exception {
        try (LocalServer s = new LocalServer()) {
            Screens.signOut();
            Activity center = Screens.open("dkwg://userCenter");
            Screens.until("menu", () -> Screens.texts(center).contains("关于我们"));
            String texts = draw(center, "user-center-signed-out");
            for (String shown : new String[] {"User centre", "Log in", "Register", "系统设置", "关于我们"}) {
                assertTrue(texts, texts.contains(shown));
            }
            assertFalse(texts, texts.contains("收支记录"));
            assertFalse(texts, texts.contains("Write a note"));
        }
    }
}
