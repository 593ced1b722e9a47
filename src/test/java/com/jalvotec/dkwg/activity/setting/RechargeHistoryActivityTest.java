/*
 * Reaches the purchase history through the voucher wallet. The wallet link opens CouponActivity,
 * whose card list gets an empty answer, and a direct call to lookBugCardHistory starts
 * RechargeHistoryActivity. The history must load /api/payment/wx/log.do with pageNo=1. It must
 * show each order's product name with a state label, 订单完成 for status 2 and 取消支付 for status -4, and
 * must not show the empty hint.
 */
package com.jalvotec.dkwg.activity.setting;

import static com.jalvotec.dkwg.activity.ScreenTestSupport.draw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jalvotec.dkwg.activity.coupon.CouponActivity;
import com.jalvotec.dkwg.http.LocalServer;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The purchase history (from the voucher wallet) lists the WeChat orders with their state. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp")
@RunWith(RobolectricTestRunner.class)
public class RechargeHistoryActivityTest {

    @Test
    public void purchaseHistoryListsOrdersWithTheirState() throws Exception {
        try (LocalServer s = new LocalServer()) {
            // The wallet's own card list is answered empty, so the wallet loads with no rows.
            s.answer("/api/user/card/enableList.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{\"list\":[]}}");
            s.answer("/api/payment/wx/log.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":["
                    + "{\"productName\":\"VIP月卡\",\"createTime\":1764590400000,\"status\":2},"
                    + "{\"productName\":\"60牛币\",\"createTime\":1764590400000,\"status\":-4}]}");
            Screens.signIn("{\"userid\":\"2031\",\"userName\":\"张三\"}");
            CouponActivity wallet = (CouponActivity) Screens.open("dkwg://vouchers");
            // The handler is called with a null view, so it is expected not to use its argument.
            wallet.lookBugCardHistory(null);
            Activity history = Screens.next(wallet);
            assertEquals(RechargeHistoryActivity.class, history.getClass());
            // Waiting for the second order's name means both rows have been rendered before the
            // screen is drawn.
            Screens.until("orders", () -> Screens.texts(history).contains("60牛币"));
            String texts = draw(history, "purchase-history");
            assertTrue(texts, texts.contains("购买记录"));
            assertTrue(texts, texts.contains("VIP月卡"));
            assertTrue(texts, texts.contains("订单完成"));
            assertTrue(texts, texts.contains("取消支付"));
            assertFalse(texts, texts.contains("暂无购买记录"));
            // This endpoint is expected to page with pageNo rather than the page_no used by the
            // list endpoints in the other tests.
            assertTrue(Screens.sent(s, "/api/payment/wx/log.do").contains("pageNo=1"));
        }
    }
}
