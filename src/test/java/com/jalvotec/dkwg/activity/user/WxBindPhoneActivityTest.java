/*
 * Walks the WeChat sign-in of an account with no phone through three screens against a local HTTP
 * server. The WeChat answer is an intent carrying the SDK's response extras, given to the entry
 * activity. Its auth code goes to the server, and the answer's isBindMobile 0 leads to the phone
 * screen and then the code-and-password screen, whose bind request carries the token from the
 * first answer. The second test checks that an answer delivered by newIntent to an entry already
 * open is the one sent on.
 */
package com.jalvotec.dkwg.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.setting.Screens;
import com.jalvotec.dkwg.http.LocalServer;
import com.jalvotec.dkwg.wxapi.WXEntryActivity;
import com.jalvotec.notes.R;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A WeChat sign-in whose account has no phone asks for one: the number gets a code, then code and password
 * bind the phone and sign the user in. (WeChat's answer is the one a test's intent carries to the stand-in.)
 */
@RunWith(RobolectricTestRunner.class)
public class WxBindPhoneActivityTest {

    @Test
    public void wechatSignInWithoutPhoneBindsOneAndSignsIn() throws Exception {
        try (LocalServer s = new LocalServer()) {
            // isBindMobile 0 marks the account as having no phone, and the token "wt" must come
            // back in the bind request.
            s.answer("/api/user/wxAuth.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{\"isBindMobile\":0,\"token\":\"wt\"}}");
            s.answer("/api/phone/sendCode.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":\"\"}");
            // The bind answer carries the user record; its userName is checked at the end.
            s.answer("/api/user/weiXinBindMobile.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":"
                    + "{\"userid\":\"2033\",\"userName\":\"微信用户\",\"mobile\":\"13700000000\",\"toKen\":\"tk\"}}");
            // Starting signed out means the final userName check can only pass through the bind.
            Screens.signOut();
            Screens.init();
            // The extras form a successful send-auth answer: the response type, error code 0, and
            // the auth code that must reach wxAuth.do.
            Intent answer = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                    .putExtra(WXAPIFactory.EXTRA_RESP_TYPE, ConstantsAPI.COMMAND_SENDAUTH)
                    .putExtra(WXAPIFactory.EXTRA_RESP_ERR_CODE, 0)
                    .putExtra(WXAPIFactory.EXTRA_RESP_AUTH_CODE, "wxcode");
            Activity entry = Screens.start(answer);
            Screens.until("wechat auth", entry::isFinishing);
            assertTrue(Screens.sent(s, "/api/user/wxAuth.do").contains("code=wxcode"));

            // Each screen finishes after its request, and Screens.next opens the activity it
            // started.
            Activity phone = Screens.next(entry);
            assertEquals(WxBindPhoneActivity.class, phone.getClass());
            ((TextView) phone.findViewById(R.id.input1)).setText("13700000000");
            phone.findViewById(R.id.btn_register).performClick();
            Screens.until("code sent", phone::isFinishing);
            assertTrue(Screens.sent(s, "/api/phone/sendCode.do").contains("mobile=13700000000"));

            Activity bind = Screens.next(phone);
            assertTrue(Screens.texts(bind).contains("验证码已发送到您的手机"));
            ((TextView) bind.findViewById(R.id.input0)).setText("2468");
            ((TextView) bind.findViewById(R.id.input1)).setText("pass1234");
            // On this screen input0 takes the code and input1 the password, while on the phone
            // screen input1 held the number.
            bind.findViewById(R.id.btn_register).performClick();
            Screens.until("bound", bind::isFinishing);
            String sent = Screens.sent(s, "/api/user/weiXinBindMobile.do");
            // The bind request must join values from three steps: the token from wxAuth, the
            // mobile from the phone screen and the yzCode typed here.
            assertTrue(sent, sent.contains("token=wt") && sent.contains("mobile=13700000000") && sent.contains("yzCode=2468"));
            assertEquals("微信用户", UserManager.getInstance().getUserValue(RuntimeEnvironment.getApplication(), "userName"));
        }
    }

    @Test
    public void wechatAnswerDeliveredToTheOpenEntryIsTheOneHandled() throws Exception {
        try (LocalServer s = new LocalServer()) {
            s.answer("/api/user/wxAuth.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{\"isBindMobile\":0,\"token\":\"wt\"}}");
            Screens.signOut();
            Screens.init();
            Intent failed = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                    .putExtra(WXAPIFactory.EXTRA_RESP_TYPE, ConstantsAPI.COMMAND_SENDAUTH)
                    .putExtra(WXAPIFactory.EXTRA_RESP_ERR_CODE, BaseResp.ErrCode.ERR_SENT_FAILED);
            // The entry is first created with a failed send answer that carries no auth code.
            ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class, failed).setup();
            // The copy keeps the failed intent's extras, switches the error code to ERR_OK and
            // adds a new auth code, so the code alone shows which answer was handled.
            entry.newIntent(new Intent(failed).putExtra(WXAPIFactory.EXTRA_RESP_ERR_CODE, BaseResp.ErrCode.ERR_OK)
                    .putExtra(WXAPIFactory.EXTRA_RESP_AUTH_CODE, "wxcode2"));
            Screens.until("wechat auth", () -> Screens.sent(s, "/api/user/wxAuth.do") != null);
            // wxcode2 in the request shows that the answer from newIntent was the one handled, not
            // the one from creation.
            assertTrue(Screens.sent(s, "/api/user/wxAuth.do").contains("code=wxcode2"));
        }
    }
}
