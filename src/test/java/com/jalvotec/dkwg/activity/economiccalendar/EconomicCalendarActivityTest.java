/*
 * Tests the finance calendar's events and IPO tabs, the event and IPO detail screens their rows
 * open, and the indicator chart on the event details. Every test answers the calendar API from a
 * local server and calls applyInitData before resolving a route or starting a screen. Rows are
 * read with rows(), which binds each adapter position into a fresh view holder and joins the texts
 * of its TextViews, one per line. On-screen layout is checked separately by drawing and by
 * assertRowsFill. Detail screens opened by a click are fetched with Screens.next and awaited with
 * Screens.until.
 */
package com.jalvotec.dkwg.activity.economiccalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.view.EconomyLineView;
import com.jalvotec.dkwg.activity.setting.Screens;
import com.jalvotec.dkwg.fragment.IpoCalendarFragment;
import com.jalvotec.dkwg.http.LocalServer;
import com.jalvotec.dkwg.http.UrlPrefixStore;
import com.jalvotec.dkwg.init.InitEntity;
import com.jalvotec.dkwg.init.InitLoader;
import com.jalvotec.dkwg.router.WhiteListManager;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.notes.R;

import com.jalvotec.dkwg.activity.ScreenTestSupport;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Finance calendar (dkwg://financeCalendar): the economic events of the selected day. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp")
public class EconomicCalendarActivityTest {

    /**
     * Two events on one day. The CPI event has previous and forecast values but no actual value;
     * the payroll event has only a previous value, so the tests see both filled and missing
     * figures.
     */
    private static final String EVENTS = "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{\"total\":2,\"ecoEventList\":["
            + "{\"eventId\":\"7\",\"regionCD\":\"CHN\",\"regionName\":\"中国\",\"srcName\":\"国家统计局\",\"name\":\"CPI年率\",\"publishTime\":\"2026-12-12 09:30\",\"unit\":\"%\",\"preValue\":\"0.2\",\"forecastValue\":\"0.3\",\"actValue\":\"\"},"
            + "{\"eventId\":\"8\",\"regionCD\":\"USA\",\"regionName\":\"美国\",\"srcName\":\"劳工部\",\"name\":\"非农就业人数\",\"publishTime\":\"2026-12-12 21:30\",\"unit\":\"人\",\"preValue\":\"150000\",\"forecastValue\":\"\",\"actValue\":\"\"}]}}";

    /** Opened in a half-width window (split screen), then shown full screen: the rows take the list's width. */
    @Test
    @Config(qualifiers = "w540dp-h960dp")
    public void routeShowsTheEventsOfTheDay() throws Exception {
        try (LocalServer server = new LocalServer()) {
            server.answer("/api/financialCalendar/list.do", EVENTS);
            server.answer("/api/financialCalendar/dateList.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{\"dates\":[]}}");
            applyInitData();
            // Resolved from the dkwg URL through the router rather than built by class, so the
            // route itself is exercised.
            Intent intent = RouterFacade.getInstance().resolveIntent(RuntimeEnvironment.getApplication(), "dkwg://financeCalendar");
            assertNotNull(intent);
            Activity activity = Robolectric.buildActivity(EconomicCalendarActivity.class, intent).setup().get();
            RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
            String texts = rows(list, 2);
            assertTrue(texts, texts.contains("CPI年率"));
            // The CPI row's empty actValue is expected as 未公布.
            assertTrue(texts, texts.contains("今值: 未公布"));
            // Values get two decimals plus the unit: preValue 0.2 with unit % is expected as
            // 0.20%.
            assertTrue(texts, texts.contains("前值: 0.20%"));
            assertTrue(texts, texts.contains("预期值: 0.30%"));
            // A unit other than % follows the event name in brackets, as in 非农就业人数(人).
            assertTrue(texts, texts.contains("非农就业人数(人)"));
            // preValue 150000 is expected as 15.00万, the value divided by 10000 with two decimals.
            assertTrue(texts, texts.contains("前值: 15.00万"));
            assertTrue(texts, texts.contains("21:30"));
            ScreenTestSupport.draw(activity, "eco_calendar");
            // the frame after the resize: Android's pre-draw pass aligns the single-line texts to their new width first
            activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
            String drawn = ScreenTestSupport.draw(activity, "eco_calendar");
            for (String shown : new String[] {"财经日历", "财经事件", "新股申购", "中国", "CPI年率", "今值: 未公布", "21:30"}) {
                assertTrue(shown + " in " + drawn, drawn.contains(shown));
            }
            // After the second draw, the rows must span the whole list rather than keep the
            // half-width measure they were opened with.
            assertRowsFill(list);
            // %2C is a URL-encoded comma, so the list request must ask for the regions CHN, USA,
            // EUM and JPN together.
            assertTrue(server.requests.toString(), server.requests.toString().contains("regionCD=CHN%2CUSA%2CEUM%2CJPN"));
        }
    }

    /** Opened in a half-width window too: the IPO rows take the list's width. */
    @Test
    @Config(qualifiers = "w540dp-h960dp")
    public void ipoTabShowsTheNewStocksOfTheDay() throws Exception {
        try (LocalServer server = new LocalServer()) {
            server.answer("/api/financialCalendar/list.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{\"total\":2,\"ipoEventList\":["
                    + "{\"eventId\":\"1\",\"ticker\":\"301234\",\"secShortName\":\"新股甲\",\"type\":\"IPOONLINE3\",\"flowName\":\"网上申购\",\"issuePE\":\"22.5\",\"issuePrice\":\"18.60\",\"onlineSubMax\":\"15500\"},"
                    + "{\"eventId\":\"2\",\"ticker\":\"688111\",\"secShortName\":\"新股乙\",\"type\":\"IPOOFFLINE\",\"flowName\":\"网下申购\",\"issuePE\":\"\",\"issuePrice\":\"\",\"offlineIssueShares\":\"0\"}]}}");
            applyInitData();
            Activity activity = Robolectric.buildActivity(EconomicCalendarActivity.class,
                    RouterFacade.getInstance().resolveIntent(RuntimeEnvironment.getApplication(), "dkwg://financeCalendar")).setup().get();
            // tab_btn2 switches to the IPO tab. Its fragment is then found by type among the
            // activity's fragments, the last match winning.
            activity.findViewById(R.id.tab_btn2).performClick();
            Fragment ipo = null;
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (f instanceof IpoCalendarFragment) ipo = f;
            }
            RecyclerView list = (RecyclerView) ipo.getView().findViewById(R.id.recyclerView);
            String texts = rows(list, 2);
            // onlineSubMax 15500 is expected as 1.55万股 (divided by 10000, two decimals, shares);
            // issuePE and issuePrice appear as given.
            assertTrue(texts, texts.contains("新股甲(301234)\n网上申购\n申购上限: 1.55万股\n市盈率: 22.5\n18.60"));
            // The offline row has an empty PE and price and an offlineIssueShares of 0, and all
            // three are expected as --.
            assertTrue(texts, texts.contains("新股乙(688111)\n网下申购\n网下发行: --\n市盈率: --\n--"));
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the pages' slide to the tab ends
            ScreenTestSupport.draw(activity, "ipo_calendar");
            activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw(); // as on the events tab
            String drawn = ScreenTestSupport.draw(activity, "ipo_calendar");
            assertTrue(drawn, drawn.contains("新股甲(301234)") && drawn.contains("18.60"));
            assertRowsFill(list);
            // Here the categories are expected with plain commas, unlike the encoded region list
            // of the events tab.
            assertTrue(server.requests.toString(), server.requests.toString().contains("eventCategories=IPO,IPOONLINE,IPOOFFLINE"));
        }
    }

    @Test
    public void eventRowOpensTheEventDetails() throws Exception {
        try (LocalServer server = new LocalServer()) {
            server.answer("/api/financialCalendar/list.do", EVENTS);
            server.answer("/api/financialCalendar/eventDetail.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{\"name\":\"CPI年率\",\"unit\":\"%\","
                    + "\"srcName\":\"国家统计局\",\"actValue\":\"0.25\",\"preValue\":\"0.2\",\"forecastValue\":\"\",\"desc\":\"居民消费价格\",\"publishTime\":\"2026-12-12 09:30:00\","
                    + "\"indicators\":[{\"ecoIndicID\":\"11\",\"ecoName\":\"CPI月率\",\"unit\":\"%\",\"actValue\":\"\",\"preValue\":\"0.1\"}]}}");
            applyInitData();
            Activity activity = Robolectric.buildActivity(EconomicCalendarActivity.class,
                    RouterFacade.getInstance().resolveIntent(RuntimeEnvironment.getApplication(), "dkwg://financeCalendar")).setup().get();
            RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
            rows(list, 2);
            // A holder bound to position 0 is clicked directly, so the click does not depend on
            // the RecyclerView having laid out any children.
            RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
            list.getAdapter().bindViewHolder(row, 0);
            row.itemView.performClick();

            Activity details = Screens.next(activity);
            assertTrue(details instanceof EcoDetailsActivity);
            // The detail request runs after the screen starts, so the source name 国家统计局 appearing
            // shows that its answer has been applied.
            Screens.until("the event details", () -> Screens.texts(details).contains("国家统计局"));
            String texts = ScreenTestSupport.draw(details, "eco_details");
            assertTrue(texts, texts.contains("经济数据详情") && texts.contains("国家统计局") && texts.contains("CPI年率"));
            // actValue 0.25 with unit % becomes 0.25%, while the empty forecastValue is expected
            // as -- here, not as the list's 未公布.
            assertTrue(texts, texts.contains("今值: 0.25%"));
            assertTrue(texts, texts.contains("前值: 0.20%"));
            assertTrue(texts, texts.contains("预期值: --"));
            assertTrue(texts, texts.contains("描述: 居民消费价格"));
            assertTrue(texts, texts.contains("CPI月率"));
            String sent = Screens.sent(server, "/api/financialCalendar/eventDetail.do");
            // eventId 7 is the CPI event at position 0 of EVENTS, and the date is expected in
            // yyyyMMdd form.
            assertTrue(sent, sent.contains("eventId=7") && sent.contains("date=20261212"));
        }
    }

    /** An indicator whose history has one point: its chart opens and is drawn. */
    @Test
    public void indicatorWithOnePointDrawsItsChart() throws Exception {
        // highest 0.1 is expected as 最高：0.10% and periodDate 2026-11 as the update label; the
        // drawing must complete with a single point.
        Activity details = openIndicator("[{\"timestamp\":\"1764547200000\",\"dataValue\":0.1}]");
        String drawn = ScreenTestSupport.draw(details, "eco_details_one_point");
        assertTrue(drawn, drawn.contains("更新：2026-11") && drawn.contains("最高：0.10%"));
    }

    /** An indicator with no history yet: its panel still shows the figures. */
    @Test
    public void indicatorWithoutHistoryShowsItsFigures() throws Exception {
        // An empty dataDetail array must still leave the figures taken from the answer's other
        // fields.
        Activity details = openIndicator("[]");
        assertTrue(Screens.texts(details), Screens.texts(details).contains("最高：0.10%"));
    }

    /** An indicator shown as bars of -35 and -70, whose axis ticks would not fall on zero: the bars hang from zero. */
    @Test
    public void barsHangFromZero() throws Exception {
        // Visual 4 asks for bars. With values -70 and -35, bar heights proportional to their
        // distance from zero make one bar twice the other.
        Activity details = openIndicator("[{\"timestamp\":\"1764547200000\",\"dataValue\":-70},{\"timestamp\":\"1761955200000\",\"dataValue\":-35}]", "4");
        ScreenTestSupport.draw(details, "eco_details_bars");
        List<Float> heights = new ArrayList<>();
        // The overridden drawRect only records each rectangle's height and draws nothing; every
        // other call draws on the 1080 by 1920 bitmap as usual.
        chart(details.getWindow().getDecorView()).draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRect(RectF rect, Paint paint) {
                heights.add(rect.height());
            }
        });
        // The chart must draw exactly two rectangles through drawRect(RectF, Paint), one per bar.
        assertEquals(heights.toString(), 2, heights.size());
        // 70 is twice 35, so the taller bar must be twice the shorter within 2 px; bars measured
        // from a tick other than zero would break this ratio.
        assertEquals(heights.toString(), 2 * Math.min(heights.get(0), heights.get(1)), Math.max(heights.get(0), heights.get(1)), 2);
    }

    /**
     * Depth-first search in child order; returns the first EconomyLineView found, or null when
     * there is none.
     */
    private static EconomyLineView chart(View view) {
        if (view instanceof EconomyLineView) return (EconomyLineView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EconomyLineView found = chart(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static Activity openIndicator(String history) throws Exception {
        // Visual 1 is the line chart.
        return openIndicator(history, "1");
    }

    /** Opens the details of event 7 and taps its indicator CPI月率, whose K-line answer has the given history and visual (1 line, 4 bars). */
    private static Activity openIndicator(String history, String visual) throws Exception {
        // The server closes when this method returns, so everything the caller checks must already
        // be loaded; the waits below make sure the detail and K-line answers have been shown.
        try (LocalServer server = new LocalServer()) {
            server.answer("/api/financialCalendar/eventDetail.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{\"name\":\"CPI年率\",\"unit\":\"%\","
                    + "\"srcName\":\"国家统计局\",\"actValue\":\"0.25\",\"preValue\":\"0.2\",\"publishTime\":\"2026-12-12 09:30:00\","
                    + "\"indicators\":[{\"ecoIndicID\":\"11\",\"ecoName\":\"CPI月率\",\"unit\":\"%\",\"actValue\":\"\",\"preValue\":\"0.1\"}]}}");
            server.answer("/api/financialCalendar/eventKLine.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{\"periodDate\":\"2026-11\","
                    + "\"dataUnit\":\"%\",\"dataValue\":\"0.1\",\"highest\":\"0.1\",\"lowest\":\"0.1\",\"defaultVisual\":\"" + visual + "\",\"dataDetail\":" + history + "}}");
            applyInitData();
            Activity details = Screens.start(new Intent(RuntimeEnvironment.getApplication(), EcoDetailsActivity.class)
                    .putExtra(EcoDetailsActivity.DATE, "20261212").putExtra(EcoDetailsActivity.EVENT_ID, "7"));
            Screens.until("the indicator", () -> Screens.texts(details).contains("CPI月率"));
            // Tapping the indicator sends the K-line request; the update label built from
            // periodDate shows that its answer arrived.
            Screens.tap(details, "CPI月率");
            Screens.until("the indicator's figures", () -> Screens.texts(details).contains("更新：2026-11"));
            return details;
        }
    }

    @Test
    public void ipoRowOpensItsDetailsWithTheOnlineTimeline() throws Exception {
        try (LocalServer server = new LocalServer()) {
            // A single online IPO row; its ticker and eventId are what the detail request must
            // carry.
            server.answer("/api/financialCalendar/list.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{\"total\":1,\"ipoEventList\":["
                    + "{\"eventId\":\"1\",\"ticker\":\"301234\",\"secShortName\":\"新股甲\",\"type\":\"IPOONLINE3\",\"flowName\":\"网上申购\",\"issuePE\":\"22.5\",\"issuePrice\":\"18.60\",\"onlineSubMax\":\"15500\"}]}}");
            server.answer("/api/financialCalendar/IPODetail.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{\"issuePrice\":\"18.60\",\"issuePE\":\"22.5\","
                    + "\"issueType\":\"网上定价\",\"issueShares\":\"25000000\",\"onlineIssueShares\":\"10000000\",\"leadUnderwriter\":\"甲证券\",\"remark\":\"\","
                    + "\"onlineEvents\":[{\"dateType\":\"T\",\"publishDate\":\"2026-12-01\",\"onlineArrange\":\"网上发行申购\",\"onlineIssueShares\":10000000,"
                    + "\"subscriptionCode\":\"301234\",\"issuePrice\":\"18.60\",\"onlineSubMax\":15500}]}}");
            applyInitData();
            Activity activity = Robolectric.buildActivity(EconomicCalendarActivity.class,
                    RouterFacade.getInstance().resolveIntent(RuntimeEnvironment.getApplication(), "dkwg://financeCalendar")).setup().get();
            activity.findViewById(R.id.tab_btn2).performClick();
            Fragment ipo = null;
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (f instanceof IpoCalendarFragment) ipo = f;
            }
            RecyclerView list = (RecyclerView) ipo.getView().findViewById(R.id.recyclerView);
            rows(list, 1);
            RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
            list.getAdapter().bindViewHolder(row, 0);
            row.itemView.performClick();

            Activity details = Screens.next(activity);
            assertTrue(details instanceof IPODetailsActivity);
            Screens.until("the IPO details", () -> Screens.texts(details).contains("甲证券"));
            String texts = ScreenTestSupport.draw(details, "ipo_details");
            assertTrue(texts, texts.contains("新股甲: 网上申购"));
            // issueShares 25000000 is expected as 2500.00万股 and onlineIssueShares 10000000 as
            // 1000.00万股.
            assertTrue(texts, texts.contains("2500.00万股"));
            assertTrue(texts, texts.contains("1000.00万股"));
            assertTrue(texts, texts.contains("网上定价"));
            // An empty remark is expected to be replaced by the placeholder 暂无备注信息.
            assertTrue(texts, texts.contains("备注:暂无备注信息"));
            // dateType T is expected as T日 in the online timeline.
            assertTrue(texts, texts.contains("T日"));
            String sent = Screens.sent(server, "/api/financialCalendar/IPODetail.do");
            assertTrue(sent, sent.contains("ticker=301234") && sent.contains("eventId=1") && sent.contains("category=IPOONLINE"));
        }
    }

    @Test
    public void ipoDetailsBeforeThePriceIsSetShowADashForTheCapAmount() throws Exception {
        try (LocalServer server = new LocalServer()) {
            server.answer("/api/financialCalendar/IPODetail.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{\"issuePrice\":\"\",\"issuePE\":\"\","
                    + "\"issueType\":\"网上定价\",\"issueShares\":\"25000000\",\"onlineIssueShares\":\"10000000\",\"leadUnderwriter\":\"甲证券\",\"remark\":\"\","
                    + "\"onlineEvents\":[{\"dateType\":\"T\",\"publishDate\":\"2026-12-01\",\"onlineArrange\":\"网上发行申购\",\"onlineIssueShares\":10000000,"
                    + "\"subscriptionCode\":\"301234\",\"issuePrice\":\"\",\"onlineSubMax\":15500}]}}");
            applyInitData();
            // Started directly with ticker, event_id, category and title extras, so no list
            // request is needed.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), IPODetailsActivity.class)
                    .putExtra("ticker", "301234").putExtra("event_id", "1").putExtra("category", "IPOONLINE").putExtra("title", "新股甲: 网上申购");
            Activity details = Screens.start(intent);
            Screens.until("the IPO details", () -> Screens.texts(details).contains("甲证券"));
            String texts = Screens.texts(details);
            assertTrue(texts, texts.contains("301234"));
            // The empty issuePrice must show -- for the cap amount, on the line after its label.
            assertTrue(texts, texts.contains("Cap amount：\n--"));
        }
    }

    @Test
    public void ipoDetailsShowTheServerErrorMessage() throws Exception {
        try (LocalServer server = new LocalServer()) {
            // An error answer: errcode -1, status 0, a message and an empty data string; the
            // screen must show the message text.
            server.answer("/api/financialCalendar/IPODetail.do", "{\"errcode\":\"-1\",\"status\":\"0\",\"errmessage\":\"暂无该新股数据\",\"data\":\"\"}");
            applyInitData();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), IPODetailsActivity.class)
                    .putExtra("ticker", "688111").putExtra("event_id", "2").putExtra("category", "IPOOFFLINE").putExtra("title", "新股乙: 网下申购");
            Activity details = Screens.start(intent);
            Screens.until("the error message", () -> Screens.texts(details).contains("暂无该新股数据"));
            assertTrue(Screens.sent(server, "/api/financialCalendar/IPODetail.do").contains("category=IPOOFFLINE"));
        }
    }

    /** The init data the app starts with (res/raw/initdata): server addresses and the dkwg hosts allowed. */
    static void applyInitData() {
        // Puts the link prefixes and the whitelisted actions from the cached init data in place
        // before the tests resolve routes or start screens.
        InitEntity init = InitLoader.parseEntity(RuntimeEnvironment.getApplication(), InitLoader.readCache(RuntimeEnvironment.getApplication()));
        UrlPrefixStore.getInstance().applyPrefix(init.toLinkPrefix());
        new WhiteListManager(RuntimeEnvironment.getApplication()).addToWhiteList(init.actionWhiteList);
    }

    /** Every row shown is as wide as the list (1080 px), so its right-hand texts sit at the right edge. */
    private static void assertRowsFill(RecyclerView list) {
        // An empty list would let the width loop pass without checking anything, so at least one
        // row must be shown.
        assertTrue(list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals("row " + i, list.getWidth(), list.getChildAt(i).getWidth());
        }
        // The list itself must be 1080 px wide, the full-screen width the rows are compared
        // against.
        assertEquals(1080, list.getWidth());
    }

    /** Idles the main looper (requests run on worker threads) until the list has the rows; returns their texts. */
    static String rows(RecyclerView list, int count) throws InterruptedException {
        // Idles first and checks the count after, sleeping 50 ms between tries for up to 10
        // seconds. Running out of time does not fail here; only a missing adapter does, and the
        // callers' text checks fail otherwise.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (list.getAdapter() != null && list.getAdapter().getItemCount() >= count) break;
        }
        assertNotNull("no rows arrived", list.getAdapter());
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each position gets a new holder bound off screen, so every item is read whatever the
            // list has laid out.
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(holder, i);
            collect(holder.itemView, texts);
        }
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        // Each TextView's text is preceded by a newline, so the result starts with one and
        // multi-line checks can match consecutive texts.
        if (view instanceof TextView) texts.append('\n').append(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
