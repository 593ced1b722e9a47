/*
 * Robolectric tests of the stock detail activity, each backed by a LocalServer that is given JSON
 * answers per path before initApp. Most tests build the activity with setup() from a Stock passed
 * as the PRODUCT extra. They wait for the asynchronous answers with waitFor, then check texts,
 * layout sizes, drawn colours or the requests recorded in s.requests. Helpers build the intent and
 * the K-line bar JSON, find the K-line view inside its fragment, gather the texts of list headers,
 * and tap chart tabs with a pause between taps.
 */
package com.jalvotec.dkwg.activity.market;

import static com.jalvotec.dkwg.activity.ScreenTestSupport.initApp;
import static com.jalvotec.dkwg.activity.ScreenTestSupport.server;
import static com.jalvotec.dkwg.activity.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.view.KLineLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvotec.dkwg.activity.NewsActivity;
import com.jalvotec.dkwg.activity.ScreenTestSupport;
import com.jalvotec.dkwg.activity.setting.Screens;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The stock detail shows the quote from /front/stock/stockTick.do in its header and order book, the ticks of
 * /front/stock/stockBuyDetail.do and the K-line of the chosen cycle; a news row opens the news item; the fund tab shows the money flow; a stock without code closes it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StockDetailActivityTest {

    /** The page on a 1080x1920 xxhdpi phone: the index price stays on one line. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void headerShowsServerQuote() throws Exception {
        try (LocalServer s = server()) {
            s.answer("/front/stock/stockTick.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":[{\"code\":\"sh000001\","
                    + "\"name\":\"SSE Composite\",\"type\":1,\"price\":3187.46,\"closePrice\":3000,\"openPrice\":3010,\"highPrice\":3120,"
                    + "\"lowPrice\":2990,\"change\":100.5,\"changePct\":0.0335}]}");
            initApp();
            // setup() takes the activity through create, start and resume, so its first quote
            // request is sent here. Type 1 matches the index type given in the answer.
            StockDetailActivity activity = Robolectric.buildActivity(StockDetailActivity.class, intentFor("sh000001", 1)).setup().get();
            TextView price = activity.findViewById(R.id.tv_price);
            // The price is read only after the answer has arrived. Before that the view holds its
            // initial text.
            waitFor(() -> "3187.46".equals(price.getText().toString()));
            assertEquals(s.requests.toString(), "3187.46", price.getText().toString());
            ScreenTestSupport.draw(activity, "stock-detail-index");
            // The line count is checked after the page has been drawn at the configured screen
            // size.
            assertEquals(1, price.getLineCount());
            // changePct 0.0335 is shown as a signed percentage with two decimals: "+3.35%".
            assertEquals("+3.35%", ((TextView) activity.findViewById(R.id.tv_changeRate)).getText().toString());
            assertTrue(s.requests.stream().anyMatch(r -> r.startsWith("/front/stock/stockTick.do") && r.contains("code=sh000001")));
        }
    }

    /** The page on a 1080x1920 xxhdpi phone. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void stockPageDrawsTheQuoteTheOrderBookAndTheTicks() throws Exception {
        try (LocalServer s = server()) {
            s.answer("/front/stock/stockTick.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":[{\"code\":\"sh600519\","
                    + "\"name\":\"贵州茅台\",\"type\":0,\"price\":1500.5,\"closePrice\":1363.84,\"openPrice\":1490,\"highPrice\":1510,\"lowPrice\":1485,"
                    + "\"change\":136.66,\"changePct\":0.1002,\"volumn\":32000,\"buy_1\":\"1500.4\",\"buy_1_s\":\"1200\",\"sell_1\":\"1500.6\",\"sell_1_s\":\"700\",\"lastDate\":\"2026-12-11\",\"lastTime\":\"15:00:00\"}]}");
            s.answer("/front/stock/stockBuyDetail.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":[[\"14:56:03\",1500.5,300]]}");
            initApp();
            StockDetailActivity activity = Robolectric.buildActivity(StockDetailActivity.class, intentFor("sh600519", 0)).setup().get();
            // "1500.40" is the first buy price, buy_1 "1500.4", padded to two decimals. Its
            // presence shows the order book has been filled.
            waitFor(() -> Screens.texts(activity).contains("1500.40"));
            String drawn = ScreenTestSupport.draw(activity, "stock-detail");
            // The price 1500.5 becomes "1500.50", change 136.66 becomes "+136.66" and changePct
            // 0.1002 becomes "+10.02%". The time line shows lastDate without its year, followed by
            // lastTime.
            assertTrue(drawn, drawn.contains("1500.50\n") && drawn.contains("+136.66") && drawn.contains("+10.02%") && drawn.contains("12-11 15:00:00"));
            // Each order book price is followed by its size in hundreds: buy_1_s 1200 shows as 12
            // and sell_1_s 700 as 7.
            assertTrue(drawn, drawn.contains("1500.40\n12\n") && drawn.contains("1500.60\n7\n") && drawn.contains("Minute"));
            // the bottom bar's watch-list word sits under its icon (the icon the code sets drawn above it)
            TextView collect = activity.findViewById(R.id.collect);
            // Index 1 of getCompoundDrawables is the top drawable. The text begins at
            // getTotalPaddingTop, so it must not start above that drawable's bottom.
            assertTrue(collect.getTotalPaddingTop() + " " + collect.getCompoundDrawables()[1].getBounds(),
                    collect.getTotalPaddingTop() >= collect.getCompoundDrawables()[1].getBounds().bottom);
            // its quote (a 4-character name, "+10.02%") on one line with the arrow inside its box, the buttons' words on one line
            ViewGroup quote = activity.findViewById(R.id.show_dialog);
            // The arrow's right edge is measured in the quote box's own coordinates, so it has to
            // be no larger than the box width.
            int lines = ((TextView) quote.findViewById(R.id.change)).getLineCount(), arrowEnd = quote.findViewById(R.id.dialog_state).getRight();
            assertTrue(lines + " " + arrowEnd + "/" + quote.getWidth(), lines == 1 && arrowEnd <= quote.getWidth() && ((TextView) activity.findViewById(R.id.comment)).getLineCount() == 1);

            // Screens.tap selects the tab by its label. The tick rows load only after this tap.
            Screens.tap(activity, "Ticks");
            // The tick time "14:56:03" is checked only by its "14:56" prefix. The volume 300 is
            // checked in the drawing below.
            waitFor(() -> Screens.texts(activity).contains("14:56"));
            drawn = ScreenTestSupport.draw(activity, "stock-detail-ticks");
            assertTrue(drawn, drawn.contains("14:56") && drawn.contains("300"));
        }
    }

    @Test
    public void dayTabLoadsDailyBarsIntoTheChartAndWeekTabAsksForWeeks() throws Exception {
        try (LocalServer s = server()) {
            s.answer("/front/chart/getStockDataDays.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":["
                    + bar("20261210", 10, 11) + "," + bar("20261209", 10.5, 10) + "," + bar("20261208", 9, 9.5) + "]}");
            initApp();
            StockDetailActivity activity = Robolectric.buildActivity(StockDetailActivity.class, intentFor("sh600519", 0)).setup().get();
            ViewGroup titles = activity.findViewById(R.id.kline_title_container);
            // Child 0 is the minute tab, which start-up selects. Child 1 is the day tab.
            tapTab(titles.getChildAt(1));
            // chart returns null until a KLineFragment has a view, so both checks sit inside the
            // wait.
            waitFor(() -> chart(activity) != null && chart(activity).getData() != null);
            // Three bars in the answer must give three chart entries.
            assertEquals(3, chart(activity).getData().getEntries().size());
            // each day's volume bar takes its candle's colour: red rising, green falling
            ScreenTestSupport.draw(activity, "stock-detail-day");
            java.util.Map<Integer, java.util.List<Integer>> colours = new java.util.TreeMap<>();
            // This Canvas never really draws a rectangle. It only records the paint colour of each
            // drawRect, keyed by the rounded centre x.
            chart(activity).draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)) {
                @Override
                public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                    // A candle body and its volume bar share a centre x, so they fall into one
                    // list in drawing order.
                    colours.computeIfAbsent(Math.round((left + right) / 2), x -> new java.util.ArrayList<>()).add(paint.getColor());
                }
            });
            java.util.List<String> candleAndVolume = new java.util.ArrayList<>();
            for (java.util.List<Integer> atCandle : colours.values()) {
                // The first and second rectangle at each x are taken as candle and volume. An x
                // with fewer than two rectangles throws an exception here.
                candleAndVolume.add(Integer.toHexString(atCandle.get(0)) + "/" + Integer.toHexString(atCandle.get(1)));
            }
            // TreeMap orders the keys by x, so the list runs left to right. The rising (open 10,
            // close 11), falling (10.5 to 10) and rising (9 to 9.5) bars give red, green, red.
            assertEquals(colours.toString(), "[ffdc0000/ffdc0000, ff097c25/ff097c25, ffdc0000/ffdc0000]", candleAndVolume.toString());
            assertTrue(s.requests.stream().anyMatch(r -> r.startsWith("/front/chart/getStockDataDays.do") && r.contains("code=sh600519")));

            tapTab(titles.getChildAt(2));
            // Only the weekly request is checked, since no weekly answer is registered.
            waitFor(() -> s.requests.stream().anyMatch(r -> r.startsWith("/front/chart/getStockDataWeeks.do")));
            assertTrue(s.requests.toString(), s.requests.stream().anyMatch(r -> r.startsWith("/front/chart/getStockDataWeeks.do")));
        }
    }

    @Test
    public void newsRowOpensTheNewsItem() throws Exception {
        try (LocalServer s = server()) {
            s.answer("/front/inform/getinformlist.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":["
                    + "{\"iD\":\"N77\",\"newsTitle\":\"Moutai raises prices\",\"media\":\"Daily\",\"date\":\"2026-12-11\"}]}");
            s.answer("/front/inform/getinformdetail.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":"
                    + "{\"title\":\"Moutai raises prices\",\"media\":\"Daily\",\"date\":\"2026-12-11\",\"content\":\"Prices go up by 20%.\",\"remark\":\"For reference only\"}}");
            initApp();
            StockDetailActivity activity = Robolectric.buildActivity(StockDetailActivity.class, intentFor("sh600519", 0)).setup().get();
            ListView list = (ListView) ((PullToRefreshListView) activity.findViewById(R.id.pull_refresh_list)).getRefreshableView();
            // A short list may show the load-more footer first: wait for a news row itself.
            waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
            int row = list.getHeaderViewsCount();
            // The first row after the headers is clicked with a freshly built row view and id 0.
            list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);

            // The activity only records the intent it starts. The test builds NewsActivity from
            // that intent itself.
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(NewsActivity.class.getName(), next.getComponent().getClassName());
            NewsActivity news = Robolectric.buildActivity(NewsActivity.class, next).setup().get();
            waitFor(() -> ((TextView) news.findViewById(R.id.content)).getText().length() > 0);
            assertEquals("Moutai raises prices", ((TextView) news.findViewById(R.id.title)).getText().toString());
            assertEquals("Prices go up by 20%.", ((TextView) news.findViewById(R.id.content)).getText().toString());
            String sent = s.requests.stream().filter(r -> r.startsWith("/front/inform/getinformdetail.do")).findFirst().orElse("");
            // The detail request has to carry the list row's iD as id, together with type=news.
            assertTrue(sent, sent.contains("id=N77") && sent.contains("type=news"));
        }
    }

    @Test
    public void fundTabShowsTheMoneyFlowOfTheStock() throws Exception {
        try (LocalServer s = server()) {
            s.answer("/front/flow/getStockMoneyFlow.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{\"current\":"
                    + "{\"mainInflowPct\":40,\"retailInflowPct\":10,\"mainOutflowPct\":30,\"retailOutflowPct\":20,\"inflowXl\":1.5,\"inflowXlPct\":0.25,\"outflowS\":-230000,\"outflowSPct\":0.125},"
                    + "\"recent\":[{\"mainInflow\":-3.5,\"tradeDate\":20261211}]}}");
            initApp();
            StockDetailActivity activity = Robolectric.buildActivity(StockDetailActivity.class, intentFor("sh600519", 0)).setup().get();
            ListView list = (ListView) ((PullToRefreshListView) activity.findViewById(R.id.pull_refresh_list)).getRefreshableView();
            // the footer tabs sit in a list header; each tab carries its title as tag
            for (int i = 0; i < list.getHeaderViewsCount(); i++) {
                // Every header row is searched for a view tagged with the fund tab's title.
                android.view.View tab = list.getAdapter().getView(i, null, list).findViewWithTag("资金");
                if (tab != null) tab.performClick();
            }
            // inflowXl 1.5 shows as "1.50万". It is also the text the wait uses to tell that the
            // flow data has loaded.
            waitFor(() -> texts(list).contains("1.50万"));
            String texts = texts(list);
            // inflowXlPct 0.25 shows as "25%".
            assertTrue(texts, texts.contains("1.50万") && texts.contains("25%"));
            // outflowS -230000 shows as "23.00亿", and outflowSPct 0.125 as "12%".
            assertTrue(texts, texts.contains("23.00亿") && texts.contains("12%"));
            assertTrue(s.requests.toString(), s.requests.stream().anyMatch(r -> r.startsWith("/front/flow/getStockMoneyFlow.do") && r.contains("code=sh600519")));
        }
    }

    /** The texts of the list's headers (the footer tabs add theirs as headers). */
    private static String texts(ListView list) {
        StringBuilder texts = new StringBuilder();
        // Header views are built from the adapter with no convertView, so each call makes a fresh
        // view whose texts are read.
        for (int i = 0; i < list.getHeaderViewsCount(); i++) collect(list.getAdapter().getView(i, null, list), texts);
        return texts.toString();
    }

    /**
     * Depth-first walk that appends the text of every TextView it meets, each followed by a
     * newline, so a text can be matched with its neighbour.
     */
    private static void collect(android.view.View view, StringBuilder texts) {
        if (view instanceof TextView) texts.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** Taps a chart tab as a user does, not sooner than 100 ms after the last one (the start-up selects the minute tab): the page drops quicker taps. */
    private static void tapTab(android.view.View tab) throws InterruptedException {
        // Waiting 150 ms puts each tap past the 100 ms gap the page needs, counted from the
        // previous tap or from the start-up selection.
        Thread.sleep(150);
        tab.performClick();
    }

    /**
     * The high is the close plus 0.5 and the low is the open minus 0.5. For example, open 10 and
     * close 11 give a high of 11.5 and a low of 9.5. The previous close is set to the open.
     */
    private static String bar(String day, double open, double close) {
        return "{\"datetime\":\"" + day + "\",\"openPrice\":" + open + ",\"closePrice\":" + close + ",\"heightPrice\":" + (close + 0.5)
                + ",\"lowPrice\":" + (open - 0.5) + ",\"volumn\":12500,\"yestodayClosePrice\":" + open + "}";
    }

    /**
     * The Stock carries only a code and a type. The activity reads its code to request the quote.
     */
    private static Intent intentFor(String code, int type) {
        Stock stock = new Stock();
        stock.setCode(code);
        stock.setType(type);
        return new Intent(RuntimeEnvironment.getApplication(), StockDetailActivity.class).putExtra(StockDetailActivity.PRODUCT, stock);
    }

    private static KLineView chart(StockDetailActivity activity) {
        // Returns the K-line view of the first KLineFragment that has a view, or null when none
        // has one yet.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof KLineFragment && fragment.getView() != null) {
                return ((KLineLayout) fragment.getView().findViewById(R.id.kLineLayout)).getKLineView();
            }
        }
        return null;
    }

    @Test
    public void closesForStockWithoutCode() {
        // A Stock with no code set is passed in.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StockDetailActivity.class).putExtra(StockDetailActivity.PRODUCT, new Stock());
        // Only create() runs and no server is started. The activity must already be finishing when
        // onCreate returns.
        assertTrue(Robolectric.buildActivity(StockDetailActivity.class, intent).create().get().isFinishing());
    }
}
