package com.velrodor.market.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvotec.dkwg.activity.MainActivity;
import com.jalvotec.dkwg.activity.setting.Screens;
import com.jalvotec.dkwg.http.LocalServer;
import com.jalvotec.dkwg.http.UrlPrefixStore;
import com.jalvotec.dkwg.init.InitEntity;
import com.jalvotec.dkwg.init.InitLoader;
import com.jalvotec.dkwg.router.WhiteListManager;
import com.jalvotec.dkwg.util.CacheUtils;
import com.jalvotec.dkwg.router.RouterFacade;
import com.velrodor.market.stock.MarketStockActivity;
import com.velrodor.sdk.market.UPMarketData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Market overview (dkwg://marketIndex: main screen, market tab, page 1): the A-share page with its indices; an index opens its stock page. */
@RunWith(RobolectricTestRunner.class)
public class MarketHomeFragmentTest {

    @Test
    public void routeShowsTheMarketOverview() throws Exception {
        try (LocalServer server = new LocalServer()) {
            // the init data the app starts with (res/raw/initdata): server addresses, app config and the dkwg hosts allowed
            InitEntity init = InitLoader.parseEntity(RuntimeEnvironment.getApplication(), InitLoader.readCache(RuntimeEnvironment.getApplication()));
            UrlPrefixStore.getInstance().applyPrefix(init.toLinkPrefix());
            CacheUtils.saveAppConfig(RuntimeEnvironment.getApplication(), init.toAppConfig()); // stockMarketShow: market tab
            new WhiteListManager(RuntimeEnvironment.getApplication()).addToWhiteList(init.actionWhiteList);
            Intent intent = RouterFacade.getInstance().resolveIntent(RuntimeEnvironment.getApplication(), "dkwg://marketIndex");
            assertNotNull(intent);
            Activity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
            // the route opens the market tab; its "market" page button shows the overview
            main.findViewById(com.jalvotec.notes.R.id.market).performClick();
            String texts = "";
            for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end; Thread.sleep(50)) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                StringBuilder all = new StringBuilder();
                collect(main.getWindow().getDecorView(), all);
                texts = all.toString();
                if (texts.contains("ChiNext")) break;
            }
            assertTrue(texts, texts.contains("SSE Composite"));
            assertTrue(texts, texts.contains("ChiNext"));

            // an index card opens the stock page over the list of indices, at the card tapped
            Screens.tap(main, "ChiNext");
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(MarketStockActivity.class.getName(), opened.getComponent().getClassName());
            ArrayList<UPMarketData> list = opened.getParcelableArrayListExtra("data");
            assertEquals("ChiNext", list.get(opened.getIntExtra("default", -1)).name);
        }
    }

    @Test
    public void marketTabCanBeLeftAndEnteredAgain() throws Exception {
        try (LocalServer server = new LocalServer()) {
            com.jalvotec.dkwg.activity.ScreenTestSupport.initApp();
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            for (int i = 0; i < 4; i++) {
                main.tabhost.getTabWidget().getChildTabViewAt(3).performClick();
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
                main.findViewById(com.jalvotec.notes.R.id.market).performClick();
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
                main.tabhost.getTabWidget().getChildTabViewAt(0).performClick();
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
            }
        }
    }

    private static void collect(View view, StringBuilder texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView) texts.append('\n').append(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
