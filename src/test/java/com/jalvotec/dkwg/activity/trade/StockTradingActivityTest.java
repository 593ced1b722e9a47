package com.jalvotec.dkwg.activity.trade;

import static com.jalvotec.dkwg.activity.ScreenTestSupport.initApp;
import static com.jalvotec.dkwg.activity.ScreenTestSupport.server;
import static com.jalvotec.dkwg.activity.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvotec.dkwg.http.LocalServer;
import com.jalvotec.notes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * J40: the broker chooser lists the brokers that trade (from /api/index/account.do); a broker opens its trading
 * page in the broker web container, and "open an account" lists all brokers.
 */
@RunWith(RobolectricTestRunner.class)
public class StockTradingActivityTest {

    @Test
    public void listsTradingBrokersAndOpensTheirPages() throws Exception {
        try (LocalServer s = server()) {
            s.answer("/api/index/account.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":["
                    + "{\"name\":\"Broker Two\",\"short_name\":\"dycy\",\"is_trade\":true},"
                    + "{\"name\":\"Broker One\",\"short_name\":\"dgzq\",\"is_trade\":false},"
                    + "{\"name\":\"Broker Three\",\"short_name\":\"zxzq\",\"is_trade\":true}]}");
            initApp();
            StockTradingActivity activity = Robolectric.buildActivity(StockTradingActivity.class, new Intent()).setup().get();
            ViewGroup container = activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.container);
            waitFor(() -> container.getChildCount() > 1);
            assertEquals(2, container.getChildCount());
            assertEquals("Broker Two", ((TextView) container.getChildAt(0).findViewById(R.id.name)).getText().toString());
            assertEquals("Broker Three", ((TextView) container.getChildAt(1).findViewById(R.id.name)).getText().toString());

            container.getChildAt(0).performClick();
            Intent trade = shadowOf(activity).getNextStartedActivity();
            assertEquals(OpenProxyActivity.class.getName(), trade.getComponent().getClassName());
            assertEquals(0, trade.getIntExtra(OpenProxyActivity.URL_TYPE, -1));
            assertTrue(trade.getStringExtra("url"), trade.getStringExtra("url").startsWith("https://trade.broker-two.example/m/stock/index.html?channel=DKX"));

            container.getRootView().findViewById(R.id.open).performClick();
            Intent open = shadowOf(activity).getNextStartedActivity();
            assertEquals(OpenAccountActivity.class.getName(), open.getComponent().getClassName());
            assertEquals(3, open.getParcelableArrayListExtra("data_key").size());
        }
    }
}
