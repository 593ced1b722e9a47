package com.jalvotec.dkwg.activity.market;

import static com.jalvotec.dkwg.activity.ScreenTestSupport.initApp;
import static com.jalvotec.dkwg.activity.ScreenTestSupport.server;
import static com.jalvotec.dkwg.activity.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.view.KLineLayout;
import com.jalvotec.dkwg.entity.Stock;
import com.jalvotec.dkwg.fragment.kline.KLineFragment;
import com.jalvotec.dkwg.http.LocalServer;
import com.jalvotec.notes.R;
import com.syrivo.stockchart.KLineView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J35: the stock detail shows the quote from /front/stock/stockTick.do in its header and the K-line of the chosen
 * cycle; a stock without code closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class StockDetailActivityTest {

    @Test
    public void headerShowsServerQuote() throws Exception {
        try (LocalServer s = server()) {
            s.answer("/front/stock/stockTick.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":[{\"code\":\"sh000001\","
                    + "\"name\":\"SSE Composite\",\"type\":1,\"price\":3100.5,\"closePrice\":3000,\"openPrice\":3010,\"highPrice\":3120,"
                    + "\"lowPrice\":2990,\"change\":100.5,\"changePct\":0.0335}]}");
            initApp();
            StockDetailActivity activity = Robolectric.buildActivity(StockDetailActivity.class, intentFor("sh000001", 1)).setup().get();
            TextView price = activity.findViewById(R.id.tv_price);
            waitFor(() -> "3100.50".equals(price.getText().toString()));
            assertEquals(s.requests.toString(), "3100.50", price.getText().toString());
            assertEquals("+3.35%", ((TextView) activity.findViewById(R.id.tv_changeRate)).getText().toString());
            assertTrue(s.requests.stream().anyMatch(r -> r.startsWith("/front/stock/stockTick.do") && r.contains("code=sh000001")));
        }
    }

    @Test
    public void dayTabLoadsDailyBarsIntoTheChartAndWeekTabAsksForWeeks() throws Exception {
        try (LocalServer s = server()) {
            s.answer("/front/chart/getStockDataDays.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":["
                    + bar("20261210", 10, 11) + "," + bar("20261209", 9.5, 10) + "," + bar("20261208", 9, 9.5) + "]}");
            initApp();
            StockDetailActivity activity = Robolectric.buildActivity(StockDetailActivity.class, intentFor("sh600519", 0)).setup().get();
            ViewGroup titles = activity.findViewById(R.id.kline_title_container);
            titles.getChildAt(1).performClick();
            waitFor(() -> chart(activity) != null && chart(activity).getData() != null);
            assertEquals(3, chart(activity).getData().getEntries().size());
            assertTrue(s.requests.stream().anyMatch(r -> r.startsWith("/front/chart/getStockDataDays.do") && r.contains("code=sh600519")));

            titles.getChildAt(2).performClick();
            waitFor(() -> s.requests.stream().anyMatch(r -> r.startsWith("/front/chart/getStockDataWeeks.do")));
            assertTrue(s.requests.toString(), s.requests.stream().anyMatch(r -> r.startsWith("/front/chart/getStockDataWeeks.do")));
        }
    }

    private static String bar(String day, double open, double close) {
        return "{\"datetime\":\"" + day + "\",\"openPrice\":" + open + ",\"closePrice\":" + close + ",\"heightPrice\":" + (close + 0.5)
                + ",\"lowPrice\":" + (open - 0.5) + ",\"volumn\":12500,\"yestodayClosePrice\":" + open + "}";
    }

    private static Intent intentFor(String code, int type) {
        Stock stock = new Stock();
        stock.setCode(code);
        stock.setType(type);
        return new Intent(RuntimeEnvironment.getApplication(), StockDetailActivity.class).putExtra(StockDetailActivity.PRODUCT, stock);
    }

    private static KLineView chart(StockDetailActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof KLineFragment && fragment.getView() != null) {
                return ((KLineLayout) fragment.getView().findViewById(R.id.kLineLayout)).getKLineView();
            }
        }
        return null;
    }

    @Test
    public void closesForStockWithoutCode() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StockDetailActivity.class).putExtra(StockDetailActivity.PRODUCT, new Stock());
        assertTrue(Robolectric.buildActivity(StockDetailActivity.class, intent).create().get().isFinishing());
    }
}
