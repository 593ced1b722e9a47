/*
 * Runs investor registration against a local server that answers the registration query with a
 * filled record and accepts the save. The test signs in a user marked as registered, applies the
 * init data and opens the form. It polls until the ID card field holds the served value, then
 * checks the other filled fields and the drawn text. A first submit without the declaration ticked
 * must only show a toast. After ticking, submit must finish the screen, and the decoded save
 * request is checked for what it carries and what it leaves out.
 */
package com.jalvotec.dkwg.activity.setting;

import static com.jalvotec.dkwg.activity.ScreenTestSupport.draw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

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
 * Investor registration. A registered investor finds the form filled from the server; nothing is sent until
 * the declaration is ticked; then the form is saved.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp")
@RunWith(RobolectricTestRunner.class)
public class UserMessageRegisterActivityTest {

    @Test
    public void registeredFormIsFilledAndSavedOnlyWithTheDeclaration() throws Exception {
        try (LocalServer s = new LocalServer()) {
            s.answer("/api/user/queryByUserid.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{"
                    + "\"name\":\"张三\",\"birthday\":-631195200000,\"identityCard\":\"11010519491231002X\",\"expirationTime\":1924948800000,"
                    + "\"mobile\":\"13800000000\",\"realBeneficiary\":\"张三\",\"realOperator\":\"张三\",\"jobDesc\":\"教师\","
                    + "\"educationBackgroundDesc\":\"本科\",\"creditRecord\":\"No bad credit record\","
                    + "\"educationList\":[{\"desc\":\"本科\"}],\"jobList\":[{\"desc\":\"教师\"}]}}");
            s.answer("/api/user/saveUserRegistration.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":\"\"}");
            // isRegistration 1 marks the user as registered; with it the form is expected to be
            // filled from the queryByUserid answer.
            Screens.signIn("{\"userid\":\"2031\",\"userName\":\"张三\",\"isRegistration\":\"1\"}");
            // init applies the server addresses and allowed links before the form opens, as the
            // splash does for the running app.
            Screens.init();
            Activity form = Screens.start(new Intent(RuntimeEnvironment.getApplication(), UserMessageRegisterActivity.class));
            Screens.until("form", () -> "11010519491231002X".equals(((TextView) form.findViewById(R.id.user_idcard)).getText().toString()));
            assertEquals("张三", ((TextView) form.findViewById(R.id.user_name)).getText().toString());
            // The birthday arrives as epoch milliseconds and is shown in year-month-day form with
            // Chinese unit characters.
            assertEquals("1949年12月31日", ((TextView) form.findViewById(R.id.user_birthday)).getText().toString());
            String texts = draw(form, "investor-registration");
            for (String shown : new String[] {"投资者信息登记", "Name", "张三", "1949年12月31日", "本科", "教师", "No bad credit record", "Submit"}) {
                assertTrue(texts, texts.contains(shown));
            }

            form.findViewById(R.id.submit).performClick();
            assertEquals("请确认并勾选声明", ShadowToast.getTextOfLatestToast());
            // sent returns null when no request to that path was made, so this proves the refused
            // submit sent nothing.
            assertNull(Screens.sent(s, "/api/user/saveUserRegistration.do"));

            form.findViewById(R.id.user_protocol).performClick();
            form.findViewById(R.id.submit).performClick();
            // The screen finishing marks a successful save; it is polled because answers arrive
            // from worker threads.
            Screens.until("saved", form::isFinishing);
            assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
            // The request is URL-decoded before matching, so encoded characters in the query
            // compare as plain text.
            String sent = java.net.URLDecoder.decode(Screens.sent(s, "/api/user/saveUserRegistration.do"), "UTF-8");
            assertTrue(sent, sent.contains("identityCard=11010519491231002X"));
            // The served mobile number is filled in the form but must not be part of the save
            // request.
            assertFalse(sent, sent.contains("mobile="));
        }
    }
}
