/*
 * Walks ModifyPwdActivity through one password change for a signed-in user, against a LocalServer.
 * The code button must start a countdown and disable itself. A too-short password must be refused
 * locally. A valid password must be posted together with the SMS code, after which the user is
 * signed out and sent to LoginActivity.
 */
package com.jalvotec.dkwg.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.setting.Screens;
import com.jalvotec.dkwg.http.LocalServer;
import com.jalvotec.notes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Changing the password by SMS code: the code button counts down, a bad password is refused, a good one signs the user out. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPwdActivityTest {

    @Test
    public void passwordChangeBySmsCodeSignsOut() throws Exception {
        try (LocalServer s = new LocalServer()) {
            s.answer("/api/phone/modifyPwdCode.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":\"\"}");
            s.answer("/api/user/modifyPwd.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"密码修改成功\",\"data\":\"\"}");
            // The mobile given at sign-in is the number the screen prints back, so the two must
            // match.
            Screens.signIn("{\"userid\":\"2031\",\"userName\":\"张三\",\"mobile\":\"13800000000\"}");
            Screens.init();
            Activity change = Screens.start(new Intent(RuntimeEnvironment.getApplication(), ModifyPwdActivity.class));
            assertTrue(Screens.texts(change).contains("您的手机号码为：13800000000"));

            TextView getCode = change.findViewById(R.id.get_code);
            getCode.performClick();
            // The button label turns into a countdown ending in the seconds suffix once the code
            // request has gone through.
            Screens.until("countdown", () -> getCode.getText().toString().endsWith("s后获取"));
            assertFalse(getCode.isEnabled());

            ((TextView) change.findViewById(R.id.valicode)).setText("1234");
            ((TextView) change.findViewById(R.id.password)).setText("abc");
            // abc has 3 characters, below the 6 to 16 range, so no modifyPwd request may be sent.
            change.findViewById(R.id.modify).performClick();
            assertEquals("密码长度必须是6到16位", ShadowToast.getTextOfLatestToast());
            assertNull(Screens.sent(s, "/api/user/modifyPwd.do"));

            ((TextView) change.findViewById(R.id.password)).setText("abc12345");
            // abc12345 has 8 characters, inside the range, so the change is posted.
            change.findViewById(R.id.modify).performClick();
            Screens.until("changed", change::isFinishing);
            assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
            String sent = Screens.sent(s, "/api/user/modifyPwd.do");
            assertTrue(sent, sent.contains("code=1234") && sent.contains("password=abc12345"));
            // Success ends the session and hands the user to LoginActivity.
            assertFalse(UserManager.getInstance().isLogin(RuntimeEnvironment.getApplication()));
            assertEquals(LoginActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
