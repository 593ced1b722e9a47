package com.jalvotec.dkwg.activity.user;

import static com.jalvotec.dkwg.activity.ScreenTestSupport.draw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.setting.Screens;
import com.jalvotec.dkwg.http.LocalServer;
import com.jalvotec.notes.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Signing in with phone and password (dkwg://login) keeps the user and syncs the watch-list. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp")
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void passwordLoginKeepsTheUserAndSyncsWatchList() throws Exception {
        try (LocalServer s = new LocalServer()) {
            s.answer("/api/user/loginByMobile.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":"
                    + "{\"userid\":\"2031\",\"userName\":\"张三\",\"mobile\":\"13800000000\",\"toKen\":\"tk\"}}");
            // An empty watch-list reply is enough, because only the fact that the sync request was
            // made is checked.
            s.answer("/api/stock/self/list.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":[]}");
            Screens.signOut();
            Activity login = Screens.open("dkwg://login");
            assertEquals(LoginActivity.class, login.getClass());
            ((TextView) login.findViewById(R.id.user_name)).setText("13800000000");
            ((TextView) login.findViewById(R.id.password)).setText("secret");
            login.findViewById(R.id.btn_login).performClick();
            Screens.until("login", login::isFinishing);
            assertTrue(UserManager.getInstance().isLogin(RuntimeEnvironment.getApplication()));
            assertEquals("张三", UserManager.getInstance().getUserValue(RuntimeEnvironment.getApplication(), "userName"));
            // The watch-list request comes after the login, so it gets its own wait once the
            // screen has finished.
            Screens.until("watch-list sync", () -> Screens.sent(s, "/api/stock/self/list.do") != null);
            String sent = Screens.sent(s, "/api/user/loginByMobile.do");
            assertTrue(sent, sent.contains("mobile=13800000000") && sent.contains("password=secret"));
        }
    }

    @Test
    public void refusedLoginShowsTheServerMessageAndEmptyPhoneSendsNothing() throws Exception {
        try (LocalServer s = new LocalServer()) {
            s.answer("/api/user/loginByMobile.do", "{\"errcode\":\"105\",\"status\":\"0\",\"errmessage\":\"用户名或密码错误\",\"data\":\"\"}");
            Screens.signOut();
            Activity login = Screens.open("dkwg://login");
            String texts = draw(login, "login");
            // Some of these labels come out in Chinese and some in English; each must be somewhere
            // in the drawn text.
            for (String shown : new String[] {"登录", "Log in", "没有账号？ 去注册", "Forgot password?", "Log in with WeChat"}) {
                assertTrue(texts, texts.contains(shown));
            }
            // Both fields are still empty at this point, so validation must reject the click
            // before any request is made.
            login.findViewById(R.id.btn_login).performClick();
            assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
            assertEquals(null, Screens.sent(s, "/api/user/loginByMobile.do"));

            ((TextView) login.findViewById(R.id.user_name)).setText("13800000000");
            ((TextView) login.findViewById(R.id.password)).setText("wrong");
            login.findViewById(R.id.btn_login).performClick();
            // errcode 105 with status 0 is a refusal, and its errmessage becomes the toast.
            Screens.until("refusal", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(login.isFinishing());
            assertFalse(UserManager.getInstance().isLogin(RuntimeEnvironment.getApplication()));
        }
    }

    @Test
    public void wechatLoginStopsWhereWechatIsMissing() {
        Screens.signOut();
        Activity login = Screens.open("dkwg://login");
        // No server runs for this test. The WeChat button must stop at a toast without signing
        // anyone in.
        login.findViewById(R.id.wx_login_btn).performClick();
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(UserManager.getInstance().isLogin(RuntimeEnvironment.getApplication()));
    }
}
