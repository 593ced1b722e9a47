/*
 * Opens the voucher wallet through Screens with a signed-in user and a LocalServer that answers
 * the card list paths with canned JSON. The enable list feeds the wallet's tabs, and the disable
 * list feeds the screens for used or expired items. The type parameter of each request separates
 * coupons (type=2) from cards (type=1). Each test waits on shown texts with Screens.until, then
 * checks drawn or collected text and the requests the server logged.
 */
package com.jalvotec.dkwg.activity.coupon;

import static com.jalvotec.dkwg.activity.ScreenTestSupport.draw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jalvotec.dkwg.activity.setting.Screens;
import com.jalvotec.dkwg.http.LocalServer;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The voucher wallet (dkwg://vouchers) lists the usable tickets; used and expired tickets and expired cards have their own lists. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp")
@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest {

    /**
     * One usable coupon of type 2. The wallet must show it along with its description, the title,
     * the tabs and the use button.
     */
    @Test
    public void voucherWalletListsUsableTickets() throws Exception {
        try (LocalServer s = new LocalServer()) {
            // Answers are set before signing in and opening, so the first list request finds them.
            s.answer("/api/user/card/enableList.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{\"list\":["
                    + "{\"name\":\"五元抵扣券\",\"description\":\"购买课程可用\",\"effectiveDate\":\"1764547200000\",\"expiryDate\":\"1767139200000\",\"type\":2,\"isEnable\":1,\"leftTime\":19,\"action\":\"\"}]}}");
            Screens.signIn("{\"userid\":\"2031\",\"userName\":\"张三\"}");
            Activity wallet = Screens.open("dkwg://vouchers");
            assertEquals(CouponActivity.class, wallet.getClass());
            Screens.until("tickets", () -> Screens.texts(wallet).contains("五元抵扣券"));
            String texts = draw(wallet, "vouchers");
            for (String shown : new String[] {"我的券包", "券说明", "Cards", "Coupons", "Used and expired coupons", "五元抵扣券", "购买课程可用", "使用"}) {
                assertTrue(texts, texts.contains(shown));
            }
            // The request log serves as the failure message, so a missing type=2 request shows
            // what was sent instead.
            assertTrue(s.requests.toString(), s.requests.stream().anyMatch(r -> r.startsWith("/api/user/card/enableList.do?") && r.contains("type=2")));
        }
    }

    /**
     * An errcode of -1 from the enable list must leave the reload prompt on screen.
     */
    @Test
    public void failedLoadOffersReload() throws Exception {
        try (LocalServer s = new LocalServer()) {
            s.answer("/api/user/card/enableList.do", "{\"errcode\":\"-1\",\"status\":\"0\",\"errmessage\":\"系统繁忙\",\"data\":\"\"}");
            Screens.signIn("{\"userid\":\"2031\",\"userName\":\"张三\"}");
            Activity wallet = Screens.open("dkwg://vouchers");
            Screens.until("error text", () -> Screens.texts(wallet).contains("加载失败，点击重新加载"));
        }
    }

    @Test
    public void usedAndExpiredTicketsComeFromTheDisabledList() throws Exception {
        try (LocalServer s = new LocalServer()) {
            s.answer("/api/user/card/enableList.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{\"list\":[]}}");
            s.answer("/api/user/card/disableList.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{\"list\":["
                    + "{\"name\":\"十元课程券\",\"description\":\"已过期\",\"effectiveDate\":\"1764547200000\",\"expiryDate\":\"1764633600000\",\"type\":2,\"isEnable\":0,\"leftTime\":0,\"action\":\"\"}]}}");
            Screens.signIn("{\"userid\":\"2031\",\"userName\":\"张三\"}");
            CouponActivity wallet = (CouponActivity) Screens.open("dkwg://vouchers");
            // Called directly with a null argument instead of a tap; it must start the
            // used-and-expired screen.
            wallet.lookUsedAndOutCoupon(null);
            Activity used = Screens.next(wallet);
            assertEquals(CouponUsedOrOutListActivity.class, used.getClass());
            Screens.until("used tickets", () -> Screens.texts(used).contains("十元课程券"));
            String texts = draw(used, "vouchers-used");
            assertTrue(texts, texts.contains("已使用和已过期的券") && texts.contains("十元课程券") && texts.contains("已过期"));
            // With one row loaded, the no-data text must not appear.
            assertFalse(texts, texts.contains("暂无数据"));
            // Coupons are fetched from the disable list with type=2.
            assertTrue(Screens.sent(s, "/api/user/card/disableList.do").contains("type=2"));
        }
    }

    /**
     * The Cards tab lists the usable type 1 card. Its Expired cards link opens a screen fed by the
     * disable list with type=1.
     */
    @Test
    public void expiredCardsComeFromTheDisabledCardList() throws Exception {
        try (LocalServer s = new LocalServer()) {
            s.answer("/api/user/card/enableList.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{\"list\":["
                    + "{\"name\":\"VIP季卡\",\"description\":\"专享策略\",\"effectiveDate\":\"1764547200000\",\"expiryDate\":\"1772323200000\",\"type\":1,\"isEnable\":1,\"leftTime\":30,\"action\":\"\"}]}}");
            s.answer("/api/user/card/disableList.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{\"list\":["
                    + "{\"name\":\"VIP月卡\",\"description\":\"专享策略\",\"effectiveDate\":\"1764547200000\",\"expiryDate\":\"1764633600000\",\"type\":1,\"isEnable\":0,\"leftTime\":0,\"action\":\"\"}]}}");
            Screens.signIn("{\"userid\":\"2031\",\"userName\":\"张三\"}");
            Activity wallet = Screens.open("dkwg://vouchers");
            // The Cards tab shows the usable cards and, above its banner, the links to the purchase history and the expired cards.
            Screens.tap(wallet, "Cards");
            Screens.until("cards tab", () -> Screens.texts(wallet).contains("VIP季卡"));
            String cards = draw(wallet, "vouchers-cards");
            // The Cards tab shows both links and the usable card.
            assertTrue(cards, cards.contains("Purchase history") && cards.contains("Expired cards") && cards.contains("VIP季卡"));
            Screens.tap(wallet, "Expired cards");
            Activity expired = Screens.next(wallet);
            Screens.until("expired cards", () -> Screens.texts(expired).contains("VIP月卡"));
            String texts = Screens.texts(expired);
            assertTrue(texts, texts.contains("已过期的卡"));
            assertTrue(texts, texts.contains("已过期"));
            // Cards are fetched from the disable list with type=1.
            assertTrue(Screens.sent(s, "/api/user/card/disableList.do").contains("type=1"));
        }
    }
}
