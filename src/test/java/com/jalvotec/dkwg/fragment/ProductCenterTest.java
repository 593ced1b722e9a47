package com.jalvotec.dkwg.fragment;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jalvotec.dkwg.activity.MainActivity;
import com.jalvotec.dkwg.activity.setting.Screens;
import com.jalvotec.dkwg.http.LocalServer;

import com.jalvotec.dkwg.activity.ScreenTestSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RobolectricTestRunner;

/** The product center tab lists the user's services and the products on sale. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp")
public class ProductCenterTest {

    @Test
    public void productTabListsServicesAndHotProducts() throws Exception {
        try (LocalServer s = new LocalServer()) {
            // One entry under myServices and one under hot; the test later expects each name to
            // appear on screen.
            s.answer("/api/product/center/index.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{"
                    + "\"myServices\":[{\"name\":\"牛股早知道\",\"action\":\"dkwg://product?id=7\",\"icon\":\"\"}],"
                    + "\"hot\":[{\"name\":\"短线宝\",\"description\":\"每日一股\",\"priceDescription\":\"99元/月\",\"action\":\"dkwg://product?id=8\",\"icon\":\"\"}]}}");
            Activity main = Screens.open("dkwg://product");
            assertTrue(main instanceof MainActivity);
            // Waits for the hot product's name, which only arrives with the served answer, before
            // drawing, so the heading checks do not run ahead of the request.
            Screens.until("product center", () -> Screens.texts(main).contains("短线宝"));
            String texts = ScreenTestSupport.draw(main, "product_center");
            assertTrue(texts, texts.contains("产品中心"));
            assertTrue(texts, texts.contains("我的服务"));
            assertTrue(texts, texts.contains("牛股早知道"));
            assertTrue(texts, texts.contains("热销产品"));
        }
    }
}
