/*
 * Loads the recharge packages from /api/recharge/recommend.do, taps the 60-coin package and works
 * through the WeChat pay sheet. The test checks both the screen and the order request. The pay
 * sheet must post the package id as productId to /api/payment/wx/order.do. It must then finish and
 * show the 请安装微信 toast, so the flow ends before any payment.
 */
package com.jalvotec.dkwg.activity.setting;

import static com.jalvotec.dkwg.activity.ScreenTestSupport.draw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.jalvotec.dkwg.activity.payment.WxPaymentActivity;
import com.jalvotec.dkwg.http.LocalServer;
import com.jalvotec.notes.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Recharge coins. The packages come from the server, a tap opens the WeChat pay sheet, which orders
 * the package; WeChat is not on this machine (its stand-in), so the payment stops there and nothing is paid.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp")
@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

    @Test
    public void rechargeOrdersThePackageAndStopsWithoutWechat() throws Exception {
        try (LocalServer s = new LocalServer()) {
            // One package: paymentRecharge 6 is expected as the price 售价 6.00 and standardRecharge
            // 60 as 60牛币. The notice is shown as sent.
            s.answer("/api/recharge/recommend.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{"
                    + "\"list\":[{\"id\":\"r6\",\"type\":\"2\",\"paymentRecharge\":\"6\",\"standardRecharge\":\"60\"}],\"notice\":\"充值问题请联系客服QQ:12345\"}}");
            // The order answer carries the fields of a WeChat pay request; only the request that
            // produced it is checked.
            s.answer("/api/payment/wx/order.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{"
                    + "\"appId\":\"wx0\",\"partnerId\":\"p\",\"prepayId\":\"pp\",\"package\":\"Sign=WXPay\",\"nonceStr\":\"n\",\"timeStamp\":\"1\",\"paySign\":\"s\",\"outTradeNo\":\"T1\"}}");
            Screens.signIn("{\"userid\":\"2031\",\"userName\":\"张三\"}");
            Screens.init();
            Activity recharge = Screens.start(new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), RechargeActivity.class));
            Screens.until("packages", () -> Screens.texts(recharge).contains("60牛币"));
            String texts = draw(recharge, "recharge");
            for (String shown : new String[] {"Recharge", "充值记录", "60牛币", "售价 6.00", "充值问题请联系客服QQ:12345"}) {
                assertTrue(texts, texts.contains(shown));
            }

            Screens.tap(recharge, "60牛币");
            Activity pay = Screens.next(recharge);
            assertEquals(WxPaymentActivity.class, pay.getClass());
            pay.findViewById(R.id.ckeck_layout).performClick();
            pay.findViewById(R.id.pay_now).performClick();
            // The sheet finishes after handling the order answer, so waiting for isFinishing
            // ensures the order request is recorded before it is read.
            Screens.until("order", pay::isFinishing);
            String order = Screens.sent(s, "/api/payment/wx/order.do");
            assertTrue(order, order.contains("productId=r6"));
            // The toast is the only visible sign that the flow stopped at handing over to WeChat.
            assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());
        }
    }
}
