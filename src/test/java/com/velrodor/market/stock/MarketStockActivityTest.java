package com.velrodor.market.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvotec.dkwg.account.SelfStockDao;
import com.jalvotec.dkwg.activity.ScreenTestSupport;
import com.jalvotec.dkwg.activity.setting.Screens;
import com.jalvotec.dkwg.http.LocalServer;
import com.velrodor.market.helper.MarketNavigator;
import com.velrodor.sdk.market.UPMarketData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.util.ArrayList;

/** Stock page of the market module, opened from a watch-list row (MarketNavigator.openStockDetail); adding and removing it from the watch-list; the landscape chart. */
@RunWith(RobolectricTestRunner.class)
public class MarketStockActivityTest {

    @Test
    public void watchListRowOpensTheStockPage() throws Exception {
        UPMarketData stock = new UPMarketData();
        stock.setCode = 1;
        stock.code = "600000";
        stock.name = "浦发银行";
        MarketNavigator.openStockDetail(RuntimeEnvironment.getApplication(), stock);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // the stock list travels in the intent as Android carries it: written to a parcel and read back
        Parcel parcel = Parcel.obtain();
        started.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent intent = Intent.CREATOR.createFromParcel(parcel);
        intent.setExtrasClassLoader(UPMarketData.class.getClassLoader());
        parcel.recycle();
        try (LocalServer server = new LocalServer()) {
            MarketStockActivity activity = Robolectric.buildActivity(MarketStockActivity.class, intent).setup().get();
            String texts = "";
            for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(50)) {
                shadowOf(Looper.getMainLooper()).idle();
                StringBuilder all = new StringBuilder();
                collect(activity.getWindow().getDecorView(), all);
                texts = all.toString();
                if (texts.contains("浦发银行")) break;
            }
            assertTrue(texts, texts.contains("浦发银行"));
            assertTrue(texts, texts.contains("600000"));
        }
    }

    @Test
    public void signedInUserAddsAndRemovesTheStockOnTheServer() throws Exception {
        try (LocalServer server = new LocalServer()) {
            String ok = "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":";
            server.answer("/api/stock/self/list.do", ok + "[]}");
            server.answer("/api/stock/self/add.do", ok + "\"\"}");
            server.answer("/api/stock/self/del.do", ok + "\"\"}");
            ScreenTestSupport.initApp();
            Screens.signIn("{\"userid\":\"2031\",\"userName\":\"张三\"}");
            SelfStockDao dao = new SelfStockDao(RuntimeEnvironment.getApplication());
            dao.removeStocks(dao.getStocks(2031));
            UPMarketData stock = new UPMarketData();
            stock.setCode = 1;
            stock.code = "600000";
            stock.name = "浦发银行";
            ArrayList<UPMarketData> list = new ArrayList<>();
            list.add(stock);
            MarketNavigator.openStockList(RuntimeEnvironment.getApplication(), list, 0);
            MarketStockActivity activity = Screens.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

            activity.findViewById(com.jalvotec.notes.R.id.ll_add_stock).performClick();
            Screens.until("the add sent", () -> Screens.sent(server, "/api/stock/self/add.do") != null);
            String added = URLDecoder.decode(Screens.sent(server, "/api/stock/self/add.do"), "UTF-8");
            assertTrue(added, added.contains("\"code\":\"600000\"") && added.contains("\"setCode\":\"1\""));
            assertEquals(1, dao.getStocks(2031).size());
            assertEquals(View.VISIBLE, activity.findViewById(com.jalvotec.notes.R.id.ll_remove_stock).getVisibility());

            activity.findViewById(com.jalvotec.notes.R.id.ll_remove_stock).performClick();
            Screens.until("the delete sent", () -> Screens.sent(server, "/api/stock/self/del.do") != null);
            assertTrue(URLDecoder.decode(Screens.sent(server, "/api/stock/self/del.do"), "UTF-8").contains("\"code\":\"600000\""));
            assertEquals(0, dao.getStocks(2031).size());
        } finally {
            Screens.signOut();
        }
    }

    @Test
    public void landscapeChartPagesToTheNextStockAndHandsItBack() throws Exception {
        ArrayList<UPMarketData> list = new ArrayList<>();
        for (String code : new String[]{"600000", "000001"}) {
            UPMarketData stock = new UPMarketData();
            stock.setCode = code.startsWith("6") ? 1 : 0;
            stock.code = code;
            list.add(stock);
        }
        try (LocalServer server = new LocalServer()) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketStockLandActivity.class)
                    .putParcelableArrayListExtra("data", list).putExtra("default", 0);
            MarketStockLandActivity land = Screens.start(intent);
            android.support.v4.view.ViewPager pager = land.findViewById(com.jalvotec.notes.R.id.up_market_view_pager);
            clickInCurrentPage(land, pager, com.jalvotec.notes.R.id.up_market_right_btn);
            assertEquals(1, pager.getCurrentItem());
            clickInCurrentPage(land, pager, com.jalvotec.notes.R.id.up_market_close_btn);
            assertTrue(land.isFinishing());
            assertEquals(android.app.Activity.RESULT_OK, shadowOf(land).getResultCode());
            assertEquals(1, shadowOf(land).getResultIntent().getIntExtra("default", -1));
        }
    }

    /** Clicks the view of the shown page (the pager keeps its neighbours too). */
    private static void clickInCurrentPage(MarketStockLandActivity land, android.support.v4.view.ViewPager pager, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        MarketPageFragment page = ((com.velrodor.market.view.adapter.StockFragmentAdapter) pager.getAdapter()).getFragment2(pager.getCurrentItem());
        page.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void collect(View view, StringBuilder texts) {
        if (view instanceof TextView) texts.append('\n').append(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
