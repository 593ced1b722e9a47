/*
 * Robolectric test of the industry ranking. It opens a stock detail whose quote carries
 * industryInfo, taps the industry line, and checks that StockRankActivity lists the industry's
 * stocks from getIndustryStock.do. The rows must be formatted, the first request must use
 * typeCode=up, and tapping the change-rate header must ask again with typeCode=down. rows() and
 * collect() flatten the list rows into newline-separated text so they can be compared.
 */
package com.jalvotec.dkwg.activity.market;

import static com.jalvotec.dkwg.activity.ScreenTestSupport.initApp;
import static com.jalvotec.dkwg.activity.ScreenTestSupport.server;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.jalvotec.dkwg.activity.setting.Screens;
import com.jalvotec.dkwg.entity.Stock;
import com.jalvotec.dkwg.http.LocalServer;
import com.jalvotec.dkwg.activity.ScreenTestSupport;
import com.jalvotec.notes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

/** The industry line of a stock's header opens the industry's stocks ranked by change; the change column asks the server for the other direction. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StockRankActivityTest {

    private static final String OK = "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":";

    @Test
    public void industryOfTheStockOpensItsRanking() throws Exception {
        try (LocalServer s = server()) {
            s.answer("/front/stock/stockTick.do", OK + "[{\"code\":\"sh600519\",\"name\":\"Moutai\",\"type\":0,\"price\":1500,\"closePrice\":1490,"
                    + "\"industryInfo\":{\"trade\":\"白酒\",\"tradeTypeId\":\"BK0477\",\"tradeRate\":1.25}}]}");
            // changePct arrives as a fraction: 0.0312 shows as "+3.12%" and -0.004 as "-0.40%".
            // Prices get two decimals, and codes are shown without their market prefix, so
            // sz000858 becomes 000858.
            s.answer("/front/industry/getIndustryStock.do", OK + "[{\"code\":\"sz000858\",\"name\":\"五粮液\",\"type\":0,\"price\":150.2,\"changePct\":0.0312},"
                    + "{\"code\":\"sh600519\",\"name\":\"Moutai\",\"type\":0,\"price\":1500,\"changePct\":-0.004}]}");
            initApp();
            Stock stock = new Stock();
            stock.setCode("sh600519");
            stock.setType(0);
            StockDetailActivity detail = Screens.start(new Intent(RuntimeEnvironment.getApplication(), StockDetailActivity.class).putExtra(StockDetailActivity.PRODUCT, stock));
            // The industry line joins the trade name and tradeRate with three spaces. tradeRate is
            // already a percentage, so 1.25 shows as "+1.25%".
            Screens.until("the industry line", () -> Screens.texts(detail).contains("白酒   +1.25%"));
            Screens.tap(detail, "白酒   +1.25%");

            StockRankActivity rank = Screens.next(detail);
            ListView list = ((PullToRefreshListView) rank.findViewById(R.id.pull_refresh_list)).getRefreshableView();
            Screens.until("the industry's stocks", () -> rows(list).contains("五粮液"));
            assertTrue(Screens.texts(rank).contains("白酒"));
            String texts = rows(list);
            assertTrue(texts, texts.contains("000858\n150.20\n+3.12%"));
            assertTrue(texts, texts.contains("600519\n1500.00\n-0.40%"));
            String drawn = ScreenTestSupport.draw(rank, "stock-rank");
            assertTrue(drawn, drawn.contains("白酒") && drawn.contains("五粮液\n000858\n150.20\n+3.12%") && drawn.contains("Moutai\n600519\n1500.00\n-0.40%"));
            String sent = Screens.sent(s, "/front/industry/getIndustryStock.do");
            // The first ranking request names the industry by its tradeTypeId and sorts with
            // typeCode=up.
            assertTrue(sent, sent.contains("typeId=BK0477") && sent.contains("typeCode=up"));

            // Only requests recorded after the tap count, so the initial up request cannot satisfy
            // the check below.
            int before = s.requests.size();
            rank.findViewById(R.id.header_layout).findViewById(R.id.tv_changeRate).performClick();
            Screens.until("the other direction", () -> s.requests.stream().skip(before)
                    .anyMatch(r -> r.startsWith("/front/industry/getIndustryStock.do") && r.contains("typeId=BK0477") && r.contains("typeCode=down")));
        }
    }

    /**
     * Builds each adapter row with no view to reuse and joins the texts. It returns an empty
     * string while the adapter is still null.
     */
    private static String rows(ListView list) {
        StringBuilder texts = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) collect(list.getAdapter().getView(i, null, list), texts);
        return texts.toString();
    }

    /**
     * Walks the view tree depth first and appends each TextView's text plus a newline, so the
     * order on screen becomes the order in the string.
     */
    private static void collect(View view, StringBuilder texts) {
        if (view instanceof TextView) texts.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
