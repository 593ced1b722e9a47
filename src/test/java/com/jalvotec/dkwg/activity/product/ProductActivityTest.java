package com.jalvotec.dkwg.activity.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.jalvotec.dkwg.activity.setting.Screens;
import com.jalvotec.dkwg.activity.user.LoginActivity;
import com.jalvotec.dkwg.http.LocalServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView2;
import com.jalvotec.notes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J19: a product list of one type (dkwg://product?type=) shows the products on sale; buying needs a login. */
@RunWith(RobolectricTestRunner.class)
public class ProductActivityTest {

    private static final String LIST = "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{\"productType\":\"9\","
            + "\"recommendList\":[{\"id\":\"8\",\"name\":\"短线宝\",\"type\":\"SUPERMAN_STEER\",\"discript\":\"每日一股\",\"price\":99,\"period\":\"月\",\"action\":\"\"}],"
            + "\"infoList\":[],\"vipSourceList\":[]}}";

    @Test
    public void productListShowsProductsAndSendsTheType() throws Exception {
        try (LocalServer s = new LocalServer()) {
            s.answer("/api/product/list.do", LIST);
            Screens.signOut();
            Activity list = Screens.open("dkwg://product?type=2");
            assertEquals(ProductActivity.class, list.getClass());
            Screens.until("product list", () -> Screens.texts(list).contains("短线宝"));
            String texts = Screens.texts(list);
            assertTrue(texts, texts.contains("每日一股"));
            assertTrue(texts, texts.contains("99"));
            assertTrue(s.requests.toString(), Screens.sent(s, "/api/product/list.do").contains("type=2"));

            // A signed-out user who taps a product is sent to sign in.
            ListView listView = ((PullToRefreshListView2) list.findViewById(R.id.pull_refresh_list)).getRefreshableView();
            listView.performItemClick(null, listView.getHeaderViewsCount(), 0);
            assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
