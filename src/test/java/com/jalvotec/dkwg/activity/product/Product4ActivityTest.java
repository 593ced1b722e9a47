/*
 * Robolectric screen tests for the kxqn product page. Each test serves the info and list
 * endpoints, signs in, opens the route and waits for the picked stock's name. The first test
 * checks the introduction, the fixed headings, the signed price and change, and that the list
 * request carries today's date. The second drops the ads object from the info payload and checks
 * that the profile and the pick still show.
 */
package com.jalvotec.dkwg.activity.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jalvotec.dkwg.activity.setting.Screens;
import com.jalvotec.dkwg.http.LocalServer;

import com.jalvotec.dkwg.activity.ScreenTestSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RobolectricTestRunner;

/** The "kxqn" product page (dkwg://kxqn) shows its introduction, then today's recommended stocks. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp")
public class Product4ActivityTest {

    @Test
    public void kxqnShowsIntroAndTodaysPicks() throws Exception {
        try (LocalServer s = new LocalServer()) {
            // Here the ads object is present with an empty image and an empty action.
            s.answer("/api/product/kxqn/info.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{"
                    + "\"ads\":{\"image\":\"\",\"action\":\"\"},\"profile\":\"每日开盘前精选一股\",\"concatKfUrl\":\"\"}}");
            s.answer("/api/product/kxqn/list.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":["
                    + "{\"id\":\"1\",\"stockName\":\"贵州茅台\",\"stockCode\":\"600519\",\"proposeReason\":\"消费复苏\",\"proposeInfo\":\"业绩稳健\","
                    + "\"proposedPrice\":1500.5,\"proposedInflation\":12.3,\"proposedIncrease\":0.0082,\"isNew\":\"1\",\"proposeTime\":1764590400000}]}");
            Screens.signIn("{\"userid\":\"2031\",\"userName\":\"张三\"}");
            Activity page = Screens.open("dkwg://kxqn");
            assertEquals(Product4Activity.class, page.getClass());
            // The wait is on the stock name from the list response; the profile from the info
            // response is only asserted after drawing.
            Screens.until("picks", () -> Screens.texts(page).contains("贵州茅台"));
            String texts = ScreenTestSupport.draw(page, "kxqn");
            // "跨熊擒牛" and "历史推荐" appear in neither payload, so they come from the page itself.
            assertTrue(texts, texts.contains("每日开盘前精选一股") && texts.contains("跨熊擒牛") && texts.contains("历史推荐") && texts.contains("贵州茅台"));
            assertTrue(texts, texts.contains("1500.50"));
            // Both values get an explicit plus sign and are separated by three spaces: 12.3 gives
            // +12.30 and 0.0082 gives +0.82%.
            assertTrue(texts, texts.contains("+12.30   +0.82%"));
            // The expected date is computed with the JVM's default time zone at the moment of this
            // assertion.
            assertTrue(Screens.sent(s, "/api/product/kxqn/list.do").contains("date=" + new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())));
        }
    }

    @Test
    public void kxqnWithoutAnAdStillShowsIntroAndPicks() throws Exception {
        try (LocalServer s = new LocalServer()) {
            // This payload has no ads key at all, which is different from the empty ads object
            // used in the first test.
            s.answer("/api/product/kxqn/info.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{"
                    + "\"profile\":\"每日开盘前精选一股\",\"concatKfUrl\":\"\"}}");
            s.answer("/api/product/kxqn/list.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":["
                    + "{\"id\":\"1\",\"stockName\":\"贵州茅台\",\"stockCode\":\"600519\",\"proposeReason\":\"消费复苏\",\"proposeInfo\":\"业绩稳健\","
                    + "\"proposedPrice\":1500.5,\"proposedInflation\":12.3,\"proposedIncrease\":0.0082,\"isNew\":\"1\",\"proposeTime\":1764590400000}]}");
            Screens.signIn("{\"userid\":\"2031\",\"userName\":\"张三\"}");
            Activity page = Screens.open("dkwg://kxqn");
            Screens.until("picks", () -> Screens.texts(page).contains("贵州茅台"));
            // A separate image name keeps this screenshot apart from the one taken by the first
            // test.
            String texts = ScreenTestSupport.draw(page, "kxqn-no-ad");
            assertTrue(texts, texts.contains("每日开盘前精选一股") && texts.contains("贵州茅台"));
        }
    }
}
