/*
 * Robolectric screen test for a paid product's detail page. It serves one detail payload, signs in
 * and opens the product route with an id and a type. It waits for the advice line, then checks the
 * drawn texts for the formatted stock header, price, change, market summary and position. It also
 * checks the id sent to the server and the live-quote request that follows.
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

/** A paid product's detail (dkwg://product?id=) shows the recommended stock, the advice and the market summary. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp")
public class Product1ActivityTest {

    @Test
    public void productDetailShowsTheRecommendedStock() throws Exception {
        try (LocalServer s = new LocalServer()) {
            // The expected texts are traced from these values: 1500.5 is shown as "1500.50"; 12.3
            // with increase 0.0082 as "12.30(0.82%)" (0.0082 × 100); the "sh" mark is appended
            // upper-cased as "600519.SH"; proposePosition "30" is shown as "30%".
            s.answer("/api/product/detail.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{"
                    + "\"productInfo\":{\"stockName\":\"贵州茅台\",\"stockCode\":\"600519\",\"exchangeMark\":\"sh\",\"proposedPrice\":1500.5,"
                    + "\"proposedInflation\":12.3,\"proposedIncrease\":0.0082,\"proposeInfo\":\"业绩稳健\",\"operationAdvice\":\"逢低买入\",\"proposeTime\":1764590400000},"
                    + "\"marker\":{\"propose\":\"震荡整理\",\"moneyLevel\":\"中\",\"baseData\":\"半仓\",\"proposePosition\":\"30\"}}}");
            Screens.signIn("{\"userid\":\"2031\",\"userName\":\"张三\"}");
            // The route's id value 7 is expected to reach the detail request as productId=7.
            Activity detail = Screens.open("dkwg://product?id=7&type=SUPERMAN_STEER");
            assertEquals(Product1Activity.class, detail.getClass());
            Screens.until("detail", () -> Screens.texts(detail).contains("操作建议：逢低买入"));
            String texts = ScreenTestSupport.draw(detail, "product_detail");
            assertTrue(texts, texts.contains("贵州茅台 600519.SH"));
            assertTrue(texts, texts.contains("1500.50"));
            assertTrue(texts, texts.contains("12.30(0.82%)"));
            assertTrue(texts, texts.contains("市场综述：震荡整理"));
            assertTrue(texts, texts.contains("30%"));
            String sent = Screens.sent(s, "/api/product/detail.do");
            assertTrue(sent, sent.contains("productId=7"));
            // The tick request is awaited first because it is sent after the detail arrives. Its
            // code joins the exchange mark and the stock code, so sh + 600519 gives sh600519.
            Screens.until("live tick", () -> Screens.sent(s, "/front/stock/stockTick.do") != null);
            assertTrue(Screens.sent(s, "/front/stock/stockTick.do").contains("code=sh600519"));
        }
    }
}
