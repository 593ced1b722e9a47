package com.jalvotec.dkwg.activity.user;

import static com.jalvotec.dkwg.activity.ScreenTestSupport.draw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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

/**
 * Registering a new account (dkwg://register) by SMS code signs the new user in; a refused code keeps the form;
 * a forgotten password is reset the same way from the login screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp")
@RunWith(RobolectricTestRunner.class)
public class CheckMobileActivityTest {

    /**
     * A success reply with empty data, used for the send-code and register endpoints, whose reply
     * content is not inspected.
     */
    private static final String OK = "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":\"\"}";

    @Test
    public void newAccountGetsACodeRegistersAndSignsIn() throws Exception {
        try (LocalServer s = new LocalServer()) {
            s.answer("/api/phone/sendCode.do", OK);
            s.answer("/api/user/register.do", OK);
            s.answer("/api/user/loginByMobile.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":"
                    + "{\"userid\":\"2032\",\"userName\":\"新用户\",\"mobile\":\"13900000000\",\"toKen\":\"tk\"}}");
            Screens.signOut();
            Activity register = Screens.open("dkwg://register");
            assertEquals(CheckMobileActivity.class, register.getClass());
            // The drawn texts are matched as one newline-separated string, so the title, the code
            // button label and the submit label must appear in exactly this order.
            String texts = draw(register, "register");
            assertTrue(texts, texts.contains("注册\nGet code\n注册"));
            ((TextView) register.findViewById(R.id.input_mobile)).setText("13900000000");
            TextView getCode = register.findViewById(R.id.btn_get_code);
            // Sending a code must disable the button and post the typed mobile number.
            getCode.performClick();
            Screens.until("code sent", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(getCode.isEnabled());
            assertTrue(Screens.sent(s, "/api/phone/sendCode.do").contains("mobile=13900000000"));

            ((TextView) register.findViewById(R.id.input_code)).setText("5678");
            ((TextView) register.findViewById(R.id.input_password)).setText("pass1234");
            // A successful register is followed by a loginByMobile call with the same password,
            // and the userName from that reply is what UserManager then holds.
            register.findViewById(R.id.btn_submit).performClick();
            Screens.until("registered and signed in", register::isFinishing);
            String sent = Screens.sent(s, "/api/user/register.do");
            assertTrue(sent, sent.contains("mobile=13900000000") && sent.contains("code=5678") && sent.contains("password=pass1234"));
            assertTrue(Screens.sent(s, "/api/user/loginByMobile.do").contains("password=pass1234"));
            assertEquals("新用户", UserManager.getInstance().getUserValue(RuntimeEnvironment.getApplication(), "userName"));
        }
    }

    @Test
    public void refusedCodeKeepsTheFormAndShortPasswordSendsNothing() throws Exception {
        try (LocalServer s = new LocalServer()) {
            s.answer("/api/user/register.do", "{\"errcode\":\"-1\",\"status\":\"0\",\"errmessage\":\"验证码错误\",\"data\":\"\"}");
            Screens.signOut();
            Activity register = Screens.open("dkwg://register");
            ((TextView) register.findViewById(R.id.input_mobile)).setText("13900000000");
            ((TextView) register.findViewById(R.id.input_code)).setText("0000");
            ((TextView) register.findViewById(R.id.input_password)).setText("123");
            // The password 123 has three characters, fewer than the six the form requires. The
            // click must therefore stop at a toast, with no register request sent.
            register.findViewById(R.id.btn_submit).performClick();
            assertEquals("密码至少6位", ShadowToast.getTextOfLatestToast());
            assertNull(Screens.sent(s, "/api/user/register.do"));

            ((TextView) register.findViewById(R.id.input_password)).setText("pass1234");
            // With a valid password the request goes out. The errcode -1 reply puts its errmessage
            // in a toast, and the screen stays open and signed out, with no login attempt.
            register.findViewById(R.id.btn_submit).performClick();
            Screens.until("refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(register.isFinishing());
            assertFalse(UserManager.getInstance().isLogin(RuntimeEnvironment.getApplication()));
            assertNull(Screens.sent(s, "/api/user/loginByMobile.do"));
        }
    }

    @Test
    public void forgottenPasswordIsResetFromTheLoginScreen() throws Exception {
        try (LocalServer s = new LocalServer()) {
            s.answer("/api/user/forgetPassword.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"密码重置成功\",\"data\":\"\"}");
            Screens.signOut();
            Activity login = Screens.open("dkwg://login");
            // The forgot-password link opens the same activity class in reset mode, which is
            // recognised by its reset title text.
            login.findViewById(R.id.tv_forget_password).performClick();
            Activity reset = Screens.next(login);
            assertEquals(CheckMobileActivity.class, reset.getClass());
            assertTrue(Screens.texts(reset).contains("找回密码"));
            ((TextView) reset.findViewById(R.id.input_mobile)).setText("13900000000");
            ((TextView) reset.findViewById(R.id.input_code)).setText("1357");
            ((TextView) reset.findViewById(R.id.input_password)).setText("newpass1");
            // Submitting calls forgetPassword.do, never register.do, and the toast shows the
            // errmessage of the success reply.
            reset.findViewById(R.id.btn_submit).performClick();
            Screens.until("reset", reset::isFinishing);
            assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
            String sent = Screens.sent(s, "/api/user/forgetPassword.do");
            assertTrue(sent, sent.contains("mobile=13900000000") && sent.contains("code=1357") && sent.contains("password=newpass1"));
            assertNull(Screens.sent(s, "/api/user/register.do"));
        }
    }
}
