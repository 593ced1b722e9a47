/*
 * Drives the market module's stock page under Robolectric against a local HTTP server and a
 * QuoteServant that answers quote requests by name and records each name asked in `asked`. Each
 * test seeds the code cache, the answers or the intent first, then opens MarketStockActivity or
 * MarketStockLandActivity through MarketNavigator or a hand-built intent, polls with
 * Screens.until, and checks drawn text, pixels, view sizes or recorded requests. Custom views
 * paint their own text and lines, so anonymous Canvas subclasses capture drawText, drawBitmap and
 * drawLine calls, and reflection reads private view fields. The sub-chart preference and the
 * signed-in user are shared state, and the tests that change them restore them in finally blocks.
 */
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
import com.velrodor.market.QuoteServant;
import com.velrodor.market.helper.MarketNavigator;
import com.velrodor.sdk.market.internal.cache.MarketCodeCache;
import com.velrodor.sdk.market.internal.model.CodeEntity;
import com.velrodor.taf.protocol2.BatchPayload;
import com.velrodor.taf.protocol2.DetailStats;
import com.velrodor.taf.protocol2.KLineResult;
import com.velrodor.taf.protocol2.MarketSeries;
import com.velrodor.taf.protocol2.QuoteData2;
import com.velrodor.taf.protocol2.QuoteList;
import com.velrodor.taf.protocol2.SnapshotList2;
import com.velrodor.taf.protocol2.StockQuote3;
import com.velrodor.taf.protocol2.StockQuoteList2;
import com.velrodor.taf.protocol2.StockSnapshot;
import com.velrodor.taf.protocol2.TradeRecord4;
import com.velrodor.taf.protocol2.VersionInfo;
import com.velrodor.sdk.market.UPMarketData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Stock page of the market module, opened from a watch-list row (MarketNavigator.openStockDetail): its title, header,
 * minute chart with the order book and ticks, and day K-line from the quote servants' WUP answers (the quote socket's
 * server is down, so every request goes over HTTP); adding and removing it from the watch-list; the landscape chart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp")
public class MarketStockActivityTest {

    /**
     * All five answers are built before the activity starts, because the servant opened with
     * Screens.start serves only what it was given up front; each value is chosen so one assertion
     * can recognise which answer reached the screen.
     */
    @Test
    public void watchListRowOpensTheStockPageFilledFromWup() throws Exception {
        // the code table the app keeps names the stock an A-share of Shanghai (category 3)
        CodeEntity entry = new CodeEntity();
        // The page reads the stock's category and precision from MarketCodeCache, so the entry is
        // saved before the intent is built, and later lookups for setCode 1 and code 600000 find
        // it.
        entry.setCode = 1;
        entry.code = "600000";
        entry.name = "浦发银行";
        entry.category = 3;
        entry.precise = 2;
        MarketCodeCache.getInstance(RuntimeEnvironment.getApplication()).saveCodeEntities(Collections.singletonList(entry));

        // QuoteServant.quote fills the price 10.50, the change 0.20 and the percentage 1.94; the
        // finance fields below supply the Low, High and Prev close values that the loop at the
        // first assertion expects.
        StockSnapshot quote = QuoteServant.quote(1, "600000", "浦发银行", 10.50, 0.20, 1.94);
        quote.finance.high = 10.66;
        quote.finance.low = 10.21;
        quote.finance.prevClose = 10.30;
        // The order book's first buy level, 10.49, is shown as Buy 1 and its first sell level,
        // 10.51, as Sell 1; the wait below keys on 10.51 because no other answer carries that
        // number.
        quote.orderBook = new MarketSeries();
        quote.orderBook.prices = new double[]{10.49, 10.48, 10.47, 10.46, 10.45}; // buy levels
        quote.orderBook.volumes = new long[]{1100, 1200, 1300, 1400, 1500};
        quote.orderBook.rates = new double[]{10.51, 10.52, 10.53, 10.54, 10.55}; // sell levels
        quote.orderBook.times = new long[]{2100, 2200, 2300, 2400, 2500};
        // The four flows sum to 5 + 2 + 2 + 2 = 11, which is the denominator behind the pie's
        // "Main in" check at the end of the test.
        quote.tick = new com.velrodor.taf.protocol2.MarketSummary(); // money flow: super large in 5, out 2; medium in 2, out 2
        quote.tick.open = 5;
        quote.tick.high = 2;
        quote.tick.volume = 2;
        quote.tick.amount = 2;
        // Three minute bars, each with closePrice 10.38, whose openPrice steps 10.40, 10.45,
        // 10.50; scale carries the previous close that the chart's corner percentages are measured
        // against.
        QuoteList minutes = new QuoteList();
        minutes.count = 20261211;
        minutes.scale = 10.30; // previous close
        minutes.items = new QuoteData2[3];
        for (int i = 0; i < 3; i++) {
            minutes.items[i] = new QuoteData2();
            minutes.items[i].kind = (short) (570 + i);
            minutes.items[i].openPrice = 10.40 + i * 0.05;
            minutes.items[i].closePrice = 10.38;
            minutes.items[i].volume = 5000;
        }
        // A single tick at 10.57, a price found in no other answer, so its appearance proves that
        // the Ticks tab was filled from tickData.
        BatchPayload ticks = new BatchPayload();
        TradeRecord4 tick = new TradeRecord4();
        tick.price = 10.57;
        tick.quantity = 800;
        tick.time = 93105;
        ticks.records = new TradeRecord4[]{tick};
        ticks.total = 1;
        // Two day bars whose closes are 10.3 and 10.5 (10.3 + 1 * 0.2), so "10.50" can be drawn
        // from the K-line as well as from the header.
        KLineResult days = new KLineResult();
        days.klineList = new DetailStats[2];
        for (int i = 0; i < 2; i++) {
            days.klineList[i] = new DetailStats();
            days.klineList[i].bidPrice = 10.2 + i * 0.2; // open
            days.klineList[i].askPrice = 10.7;           // high
            days.klineList[i].bidVolume = 10.1;          // low
            days.klineList[i].askVolume = 10.3 + i * 0.2; // close
            days.klineList[i].tradeTime = 1000000;       // volume (the volume chart reads tag 7)
            days.klineList[i].detail = new VersionInfo();
            days.klineList[i].detail.version = 20261210 + i;
        }

        StockQuote3 base = new StockQuote3(); // the quote cache's entry: Shanghai, sub type 2 (an A-share)
        base.market = 1;
        base.code = "600000";
        base.name = "浦发银行";
        base.volume = 2;

        // MarketNavigator starts the activity from the application context; the shadow application
        // records the intent instead of launching it, and getNextStartedActivity hands it back to
        // be started by hand.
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
        // The extras stay unread until first access, and the class loader has to be set before
        // then so the UPMarketData entries can be unparcelled.
        intent.setExtrasClassLoader(UPMarketData.class.getClassLoader());
        parcel.recycle();
        // Both resources are closed in reverse order after the block, so every answer is served
        // only while the activity below runs.
        try (LocalServer server = new LocalServer();
             QuoteServant quotes = new QuoteServant().answer("stockHq", new SnapshotList2(new StockSnapshot[]{quote}))
                     .answer("rtMinData", minutes).answer("tickData", ticks).answer("kLineData", days)
                     .answer("stockBaseInfo", new StockQuoteList2(new StockQuote3[]{base}))) {
            MarketStockActivity activity = Screens.start(intent);
            // The wait keys on the first sell level, which appears only after the stockHq answer
            // has been parsed into the order book.
            Screens.until("the quote and order book answered", () -> Screens.texts(activity).contains("10.51"));
            String drawn = ScreenTestSupport.draw(activity, "market-stock-minute");
            // the title, the header (price, change, the six handicap values) and the order book beside the minute chart
            for (String shown : new String[]{"浦发银行", "(600000)", "10.50", "+0.20", "+1.94%", "Low", "10.21", "Price", "High",
                    "10.66", "Prev close", "10.30", "Sell 1", "10.51", "Buy 1", "10.49", "Share", "+ Watch-list", "News"}) {
                assertTrue(shown + " in\n" + drawn, drawn.contains(shown));
            }
            // the order book's tab title fits its tab on one line
            assertEquals(1, Screens.find(activity, activity.getResources().getStringArray(com.jalvotec.notes.R.array.up_market_stock_trade_hs_tab_titles)[0]).getLineCount());
            // the minute chart's corners read the change of its highest and lowest price against the previous close
            // (10.50 and 10.10 around 10.30), as the header reads the change of the price
            StringBuilder painted = new StringBuilder();
            // One-element arrays and a final list let the anonymous Canvas below write results
            // that the test reads after draw returns.
            float[] legendEnd = {0};
            ArrayList<Float> iconBottoms = new ArrayList<>(); // the title rows' icons, drawn above their chart's top (y 0)
            // Drawing the whole decor view onto a 1080×1920 bitmap through this canvas records
            // every string passed to this drawText overload; for the string starting "Average" it
            // keeps the legend's right edge, x plus the measured width.
            activity.getWindow().getDecorView().draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888)) {
                @Override
                public void drawText(String text, float x, float y, android.graphics.Paint paint) {
                    painted.append(text).append('\n');
                    if (text.startsWith("Average")) legendEnd[0] = x + paint.measureText(text);
                }

                @Override
                public void drawBitmap(android.graphics.Bitmap bitmap, float left, float top, android.graphics.Paint paint) {
                    // Only bitmaps drawn with a negative top, above the chart's origin, are
                    // recorded, as top plus height, which is each icon's bottom edge.
                    if (top < 0) iconBottoms.add(top + bitmap.getHeight());
                }
            });
            // Worked numbers: (10.50 − 10.30) / 10.30 ≈ 0.0194, so +1.94%, and (10.10 − 10.30) /
            // 10.30 ≈ −0.0194, so −1.94%; the newlines on both sides make each match one whole
            // painted string.
            assertTrue(painted.toString(), painted.toString().contains("\n+1.94%\n") && painted.toString().contains("\n-1.94%\n"));
            // the setting icons stay in their title rows, off the chart's corner values
            assertTrue(iconBottoms.toString(), !iconBottoms.isEmpty() && Collections.max(iconBottoms) <= 0);
            // "+ Overlay" sits in the title row right of the legend (not over the index name box and the legend)
            View overlay = activity.findViewById(com.jalvotec.notes.R.id.up_market_stock_minute_mask_add_btn);
            // The second condition is needed because legendEnd stays 0 if no "Average" text was
            // painted, and any overlay left edge above 0 would otherwise pass.
            assertTrue(overlay.getLeft() + " after " + legendEnd[0], overlay.getLeft() > legendEnd[0] && legendEnd[0] > 0);
            // the index name reads on its box (contrast of at least 4.5:1)
            float name = android.graphics.Color.luminance(activity.getColor(com.jalvotec.notes.R.color.up_market_stock_trend_index_name_color));
            float box = android.graphics.Color.luminance(activity.getColor(com.jalvotec.notes.R.color.up_market_stock_trend_index_name_rect_color));
            // Contrast ratio between the two relative luminances, lighter plus 0.05 over darker
            // plus 0.05; for example, pure white on pure black gives 1.05 / 0.05 = 21, while 4.5
            // is the lowest ratio accepted here.
            assertTrue((Math.max(name, box) + 0.05) / (Math.min(name, box) + 0.05) >= 4.5);
            // the ticks
            Screens.tap(activity, "Ticks");
            // Polls until the tick price shows, then draws that tab to confirm it; rtMinData, by
            // contrast, was asked for when the page opened on the minute chart.
            Screens.until("the ticks answered", () -> Screens.texts(activity).contains("10.57"));
            assertTrue(ScreenTestSupport.draw(activity, "market-stock-ticks").contains("10.57"));
            assertTrue(quotes.asked.toString(), quotes.asked.contains("rtMinData"));

            // the day K-line
            Screens.tap(activity, "Day");
            // Seeing kLineData in `asked` only proves the request was sent, so the looper is idled
            // for 500 ms to let the answer be parsed and drawn before the text check.
            Screens.until("the day K-line asked", () -> quotes.asked.contains("kLineData"));
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            assertTrue(ScreenTestSupport.draw(activity, "market-stock-kline").contains("10.50"));
            // the zoom buttons are as big as their row, not slabs over the volume bars
            ViewGroup zoom = activity.findViewById(com.jalvotec.notes.R.id.up_market_kline_operate_view);
            // The first zoom button's width is compared with its row's height, which holds only
            // when the buttons are square to the row.
            assertEquals(zoom.getHeight(), zoom.getChildAt(0).getWidth());

            // the Money tab's pie names each slice by its own share: the main inflow is 5 of 11
            Screens.tap(activity, "Money");
            // The tab is known to be filled once "0.55" is among the page's texts; the pie's own
            // labels are then read by drawing the pie view alone.
            Screens.until("the money flow answered", () -> Screens.texts(activity).contains("0.55"));
            ScreenTestSupport.draw(activity, "market-stock-money");
            StringBuilder pie = new StringBuilder();
            // The pie paints its labels with drawText rather than text views, so a recording
            // canvas collects them.
            activity.findViewById(com.jalvotec.notes.R.id.up_market_pie_view).draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888)) {
                @Override
                public void drawText(String text, float x, float y, android.graphics.Paint paint) {
                    pie.append(text).append('\n');
                }
            });
            // Worked number: the main inflow is 5 of the total 11, 5 / 11 ≈ 0.4545, which is shown
            // as "0.45".
            assertTrue(pie.toString(), pie.toString().contains("Main in\n0.45\n"));
        }
    }

    /**
     * The day K-line with MACD as its second sub-chart (the user's setting of two sub-charts): on a steady rise all
     * MACD, DIF and DEA values of the shown bars are above zero, and the DIF and DEA lines stay inside their chart.
     */
    @Test
    public void macdLinesOfASteadyRiseStayInsideTheirChart() throws Exception {
        // Stores a preference of two sub-charts before the page opens; the finally block sets it
        // back to 1 so later tests in the same process start from one sub-chart.
        com.velrodor.market.cache.MarketPrefs.setViceIndexNumber(RuntimeEnvironment.getApplication(), true, 2);
        CodeEntity entry = new CodeEntity();
        entry.setCode = 1;
        entry.code = "600000";
        entry.name = "浦发银行";
        entry.category = 3;
        entry.precise = 2;
        MarketCodeCache.getInstance(RuntimeEnvironment.getApplication()).saveCodeEntities(Collections.singletonList(entry));
        StockSnapshot quote = QuoteServant.quote(1, "600000", "浦发银行", 10.50, 0.20, 1.94);
        StockQuote3 base = new StockQuote3();
        base.market = 1;
        base.code = "600000";
        base.name = "浦发银行";
        base.volume = 2;
        // 80 days, each closing 2% above the day before; the page shows the latest 60
        KLineResult days = new KLineResult();
        // Worked numbers: close i is 10 · 1.02^i, so bar 0 closes at 10 and bar 79 at about 47.8;
        // each open equals the previous close, and high and low sit 1% above and about 3% below
        // the close.
        days.klineList = new DetailStats[80];
        java.time.LocalDate day = java.time.LocalDate.of(2026, 8, 3);
        for (int i = 0; i < 80; i++) {
            double close = 10 * Math.pow(1.02, i);
            days.klineList[i] = new DetailStats();
            days.klineList[i].bidPrice = close / 1.02;   // open
            days.klineList[i].askPrice = close * 1.01;   // high
            days.klineList[i].bidVolume = close / 1.03;  // low
            days.klineList[i].askVolume = close;         // close
            days.klineList[i].tradeTime = 1000000;       // volume
            days.klineList[i].detail = new VersionInfo();
            // BASIC_ISO_DATE formats a day as yyyyMMdd, so parseInt gives consecutive integers for
            // consecutive days, one per bar.
            days.klineList[i].detail.version = Integer.parseInt(day.plusDays(i).format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE));
        }
        UPMarketData stock = new UPMarketData();
        stock.setCode = 1;
        stock.code = "600000";
        stock.name = "浦发银行";
        try (LocalServer server = new LocalServer();
             QuoteServant quotes = new QuoteServant().answer("stockHq", new SnapshotList2(new StockSnapshot[]{quote}))
                     .answer("kLineData", days).answer("stockBaseInfo", new StockQuoteList2(new StockQuote3[]{base}))) {
            MarketNavigator.openStockDetail(RuntimeEnvironment.getApplication(), stock);
            // Started without the parcel round trip, since this test checks only the MACD drawing.
            MarketStockActivity activity = Screens.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            Screens.tap(activity, "Day");
            Screens.until("the day K-line asked", () -> quotes.asked.contains("kLineData"));
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));

            View kline = activity.findViewById(com.jalvotec.notes.R.id.up_market_stock_kline_view);
            ArrayList<Float> ys = new ArrayList<>();
            int[] height = {0};
            // Recomputes on every poll because the chart may still be empty; each recorded line
            // adds two y values, so more than 100 means more than 50 DIF or DEA segments were
            // drawn.
            Screens.until("the MACD lines drawn", () -> {
                ys.clear();
                macdLineYs(kline, ys, height);
                return ys.size() > 100;
            });
            ScreenTestSupport.draw(activity, "market-stock-kline-macd");
            // Allows half a pixel on either side of the range from 0 to the chart height used for
            // drawing.
            assertTrue(height[0] + " " + ys, Collections.min(ys) >= -0.5f && Collections.max(ys) <= height[0] + 0.5f);
        } finally {
            com.velrodor.market.cache.MarketPrefs.setViceIndexNumber(RuntimeEnvironment.getApplication(), true, 1);
        }
    }

    /** The y of every DIF and DEA line end the K-line view's MACD chart draws, in the chart's own coordinates. */
    private static void macdLineYs(View kline, ArrayList<Float> ys, int[] height) {
        // Reads the view's private layers list, and on each MacdView calls drawOverlay directly
        // with a recording canvas.
        try {
            java.lang.reflect.Field field = kline.getClass().getDeclaredField("layers");
            field.setAccessible(true);
            for (Object layer : (java.util.List<?>) field.get(kline)) {
                if (layer instanceof com.velrodor.market.view.indicator.MacdView) {
                    com.velrodor.market.view.indicator.MacdView macd = (com.velrodor.market.view.indicator.MacdView) layer;
                    int diff = kline.getContext().getColor(com.jalvotec.notes.R.color.up_market_stock_diff_color);
                    int dea = kline.getContext().getColor(com.jalvotec.notes.R.color.up_market_stock_dea_color);
                    // The width and height passed to drawOverlay are each 2 less than chartRect,
                    // and the height is handed back through the array so that the caller's bound
                    // matches the height actually drawn.
                    height[0] = macd.chartRect.height() - 2;
                    macd.drawOverlay(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888)) {
                        @Override
                        public void drawLine(float startX, float startY, float stopX, float stopY, android.graphics.Paint paint) {
                            // Only lines painted in the DIF or DEA colour count; lines in any
                            // other colour are ignored.
                            if (paint.getColor() == diff || paint.getColor() == dea) {
                                ys.add(startY);
                                ys.add(stopY);
                            }
                        }
                    }, new android.graphics.Paint(), macd.chartRect.width() - 2, height[0]);
                }
            }
        } catch (ReflectiveOperationException e) {
            // A missing field turns into a test failure instead of an empty list that would only
            // make the caller's polling time out.
            throw new AssertionError(e);
        }
    }

    @Test
    public void signedInUserAddsAndRemovesTheStockOnTheServer() throws Exception {
        try (LocalServer server = new LocalServer()) {
            // The shared envelope leaves out its closing brace; each answer below appends its own
            // data value and the brace.
            String ok = "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":";
            server.answer("/api/stock/self/list.do", ok + "[]}");
            server.answer("/api/stock/self/add.do", ok + "\"\"}");
            server.answer("/api/stock/self/del.do", ok + "\"\"}");
            ScreenTestSupport.initApp();
            Screens.signIn("{\"userid\":\"2031\",\"userName\":\"张三\"}");
            // Clears any watch-list rows that earlier tests left for user 2031, so the counts
            // below start from zero.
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
            // The add request's body is URL-encoded, so it is decoded before the JSON fragments
            // are matched; setCode is sent as the string "1".
            String added = URLDecoder.decode(Screens.sent(server, "/api/stock/self/add.do"), "UTF-8");
            assertTrue(added, added.contains("\"code\":\"600000\"") && added.contains("\"setCode\":\"1\""));
            assertEquals(1, dao.getStocks(2031).size());
            // After a successful add the page swaps its add button for the remove button, which
            // the next step clicks.
            assertEquals(View.VISIBLE, activity.findViewById(com.jalvotec.notes.R.id.ll_remove_stock).getVisibility());

            activity.findViewById(com.jalvotec.notes.R.id.ll_remove_stock).performClick();
            Screens.until("the delete sent", () -> Screens.sent(server, "/api/stock/self/del.do") != null);
            assertTrue(URLDecoder.decode(Screens.sent(server, "/api/stock/self/del.do"), "UTF-8").contains("\"code\":\"600000\""));
            // Removing the stock deletes the local row as well as sending del.do, bringing the
            // count back to 0.
            assertEquals(0, dao.getStocks(2031).size());
        } finally {
            // Signs out even when an assertion fails, so later tests run without a user.
            Screens.signOut();
        }
    }

    /** The SSE Composite (000001 of Shanghai, an index in the code table) gets its subjects tab before News and Money. */
    @Test
    public void shanghaiCompositeOpensWithItsSubjectsTab() throws Exception {
        CodeEntity entry = new CodeEntity();
        entry.setCode = 1;
        entry.code = "000001";
        entry.name = "SSE Composite";
        // Category 5 marks this entry as an index in the code table, which is why it gets the
        // extra subjects tab, three tabs in all.
        entry.category = 5;
        entry.precise = 2;
        MarketCodeCache.getInstance(RuntimeEnvironment.getApplication()).saveCodeEntities(Collections.singletonList(entry));
        UPMarketData index = new UPMarketData();
        index.setCode = 1;
        index.code = "000001";
        // The servant answers nothing here, since the test checks only the tab count and the
        // "Money" title.
        try (LocalServer server = new LocalServer(); QuoteServant quotes = new QuoteServant()) {
            MarketNavigator.openStockDetail(RuntimeEnvironment.getApplication(), index);
            MarketStockActivity activity = Screens.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            com.velrodor.market.view.MarketFragmentTabHost tabs = activity.findViewById(com.jalvotec.notes.R.id.up_base_ui_nested_scroll_id_tab);
            assertEquals(3, tabs.getTabCount());
            assertTrue(ScreenTestSupport.draw(activity, "market-stock-sse-composite").contains("Money"));
        }
    }

    @Test
    public void stockLinkWhoseCurrentIsPastItsListOpensTheFirstStock() throws Exception {
        try (LocalServer server = new LocalServer()) {
            // a market/stock link listing two stocks, its "current" one past the end
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketStockActivity.class)
                    .setData(android.net.Uri.parse("velrodor://market/stock?setcode=1_0&code=600000_000001&current=2"));
            MarketStockActivity activity = Screens.start(intent);
            // The activity keeps running and falls back to page 0, whose title shows the first
            // code.
            assertTrue(!activity.isFinishing());
            android.support.v4.view.ViewPager pager = activity.findViewById(com.jalvotec.notes.R.id.up_market_view_pager);
            assertEquals(0, pager.getCurrentItem());
            assertTrue(Screens.texts(activity), Screens.texts(activity).contains("(600000)"));
        }
    }

    @Test
    public void landscapeChartPagesToTheNextStockAndHandsItBack() throws Exception {
        ArrayList<UPMarketData> list = new ArrayList<>();
        for (String code : new String[]{"600000", "000001"}) {
            UPMarketData stock = new UPMarketData();
            // Codes starting with 6 get setCode 1 and the others 0, so 600000 is 1 and 000001 is
            // 0.
            stock.setCode = code.startsWith("6") ? 1 : 0;
            stock.code = code;
            list.add(stock);
        }
        try (LocalServer server = new LocalServer()) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketStockLandActivity.class)
                    .putParcelableArrayListExtra("data", list).putExtra("default", 0);
            MarketStockLandActivity land = Screens.start(intent);
            android.support.v4.view.ViewPager pager = land.findViewById(com.jalvotec.notes.R.id.up_market_view_pager);
            // The right button moves the pager from stock 0 to stock 1.
            clickInCurrentPage(land, pager, com.jalvotec.notes.R.id.up_market_right_btn);
            assertEquals(1, pager.getCurrentItem());
            clickInCurrentPage(land, pager, com.jalvotec.notes.R.id.up_market_close_btn);
            assertTrue(land.isFinishing());
            // Closing finishes with RESULT_OK and returns the page now shown, 1, in the result's
            // "default" extra.
            assertEquals(android.app.Activity.RESULT_OK, shadowOf(land).getResultCode());
            assertEquals(1, shadowOf(land).getResultIntent().getIntExtra("default", -1));
        }
    }

    /** Clicks the view of the shown page (the pager keeps its neighbours too). */
    private static void clickInCurrentPage(MarketStockLandActivity land, android.support.v4.view.ViewPager pager, int id) {
        // Idles first so that pending fragment transactions attach the page's view before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the fragment for the current item from the adapter, because the pager also holds
        // its neighbours' pages and a search of the activity could find a neighbour's button with
        // the same id.
        MarketPageFragment page = ((com.velrodor.market.view.adapter.StockFragmentAdapter) pager.getAdapter()).getPageFragment(pager.getCurrentItem());
        page.getView().findViewById(id).performClick();
        // Idles again so work posted by the click, such as the page change or finish, has run
        // before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
