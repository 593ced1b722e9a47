package com.velrodor.market.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.jalvotec.dkwg.activity.MainActivity;
import com.jalvotec.dkwg.activity.ScreenTestSupport;
import com.jalvotec.dkwg.activity.setting.Screens;
import com.jalvotec.dkwg.http.LocalServer;
import com.jalvotec.dkwg.router.RouterFacade;
import com.velrodor.market.QuoteServant;
import static com.velrodor.market.QuoteServant.quote;
import com.velrodor.market.stock.MarketStockActivity;
import com.velrodor.market.view.MarketBlockFlowTop3View;
import com.velrodor.sdk.market.UPMarketData;
import com.velrodor.taf.protocol2.CodeValue;
import com.velrodor.taf.protocol2.DiffRequest;
import com.velrodor.taf.protocol2.ExtendedQuoteInfo;
import com.velrodor.taf.protocol2.ItemBatch2;
import com.velrodor.taf.protocol2.SnapshotList2;
import com.velrodor.taf.protocol2.StockQuote3;
import com.velrodor.taf.protocol2.StockQuoteList2;
import com.velrodor.taf.protocol2.StockSnapshot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Market overview (dkwg://marketIndex: main screen, market tab, its "market" page): indices, hot sectors and the rank
 * list of the A-share page, the sectors page with its money flow, all from the quote servants' WUP answers (the quote
 * socket's server is down, so every request goes over HTTP); an index opens its stock page; the tab can be left and
 * entered again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp")
public class MarketHomeFragmentTest {

    @Test
    public void overviewShowsTheQuotesAnsweredOverWup() throws Exception {
        StockSnapshot industry = quote(1, "880301", "Banking", 1520.5, 15.2, 1.01);
        industry.depth = new ExtendedQuoteInfo();
        industry.depth.market = "浦发银行"; // the leading stock, up 10%
        industry.depth.open = 11.0;
        industry.depth.high = 10.0;
        SnapshotList2 indices = new SnapshotList2(new StockSnapshot[]{
                quote(1, "000001", "SSE Composite", 3250.12, 12.34, 0.38),
                quote(0, "399001", "SZSE Component", 10012.5, -20.5, -0.2),
                quote(0, "399006", "ChiNext", 2001.0, 0, 0)});
        ItemBatch2 sectors = new ItemBatch2();
        sectors.stockList = new StockSnapshot[]{industry};
        sectors.totalCount = 1; // the rank list's length
        StockQuote3 inflow = new StockQuote3();
        inflow.market = 1;
        inflow.code = "880302";
        inflow.name = "Insurance";
        StockQuote3 banking = new StockQuote3();
        banking.market = 1;
        banking.code = "880301";
        banking.name = "Banking";
        try (LocalServer server = new LocalServer();
             QuoteServant quotes = new QuoteServant().answer("stockHq", indices).answer("type2StockSimple", sectors)
                     .answer("mfRankSimp", new DiffRequest(new CodeValue[]{new CodeValue((short) 1, "880302", 5.2e8)},
                             new CodeValue[]{new CodeValue((short) 1, "880301", -3.1e8)}))
                     .answer("stockBaseInfo", new StockQuoteList2(new StockQuote3[]{inflow, banking}))) {
            ScreenTestSupport.initApp();
            Intent intent = RouterFacade.getInstance().resolveIntent(RuntimeEnvironment.getApplication(), "dkwg://marketIndex");
            assertNotNull(intent);
            MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
            main.findViewById(com.jalvotec.notes.R.id.market).performClick();
            // the indices, the hot industries and concepts, and the rank list's row (all sectors here: one answer)
            Screens.until("the quotes answered", () -> Screens.texts(main).contains("3250.12") && Screens.texts(main).split("Banking").length > 3);
            String drawn = ScreenTestSupport.draw(main, "market-overview");
            for (String shown : new String[]{"SSE Composite", "3250.12", "+12.34", "+0.38%", "SZSE Component", "-0.20%",
                    "Banking", "+1.01%", "浦发银行", "+10.00%", "Rise list"}) {
                assertTrue(shown + " in\n" + drawn, drawn.contains(shown));
            }
            assertTrue(quotes.asked.toString(), quotes.asked.contains("stockHq") && quotes.asked.contains("type2StockSimple"));
            // the rank list's row: 52dp high, the code drawn under the name
            TextView code = Screens.find(main, "880301");
            assertTrue(drawn, drawn.contains("Banking\n880301\n"));
            assertEquals(Math.round(52 * main.getResources().getDisplayMetrics().density), ((android.view.View) code.getParent()).getHeight());

            // the sectors page: its money flow top three and the sector lists
            Screens.tap(main, "Sectors");
            MarketBlockFlowTop3View flow = main.findViewById(com.jalvotec.notes.R.id.up_market_flow_top3_view);
            android.view.ViewGroup allSectors = main.findViewById(com.jalvotec.notes.R.id.up_market_all_rise_list);
            Screens.until("the money flow and sectors answered", () -> allSectors.getChildCount() > 0 && flowNames(flow).contains("Insurance"));
            String sectorsDrawn = ScreenTestSupport.draw(main, "market-sectors");
            assertTrue(sectorsDrawn, sectorsDrawn.contains("Industry inflow top 3") && sectorsDrawn.contains("Banking") && sectorsDrawn.contains("+10.00%"));
            // the inflow's bar in the rise colour, the outflow's in the fall colour
            assertEquals("Insurance\nBanking\n", flowNames(flow));
            assertEquals("[ffe53935, ff2e9e3e]", flowColours(flow));
            // a sector's rise/flat/fall bar: its middle in the flat colour, its end in the fall colour
            android.view.View rate = allSectors.getChildAt(0).findViewById(com.jalvotec.notes.R.id.up_market_rate_view);
            android.graphics.Bitmap bar = android.graphics.Bitmap.createBitmap(rate.getWidth(), rate.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
            rate.draw(new android.graphics.Canvas(bar));
            assertEquals(main.getColor(com.jalvotec.notes.R.color.up_common_equal_color), bar.getPixel(rate.getWidth() * 3 / 5, 0));
            assertEquals(main.getColor(com.jalvotec.notes.R.color.up_common_fall_color), bar.getPixel(rate.getWidth() - 2, 0));
            // the names (10sp, drawn 3 px above the foot) below the axis line and the bars' feet: nothing drawn over their height left of them
            android.graphics.Paint name = new android.graphics.Paint();
            name.setTextSize(main.getResources().getDimension(com.jalvotec.notes.R.dimen.up_market_stock_trend_small_2_text_size));
            android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(flow.getWidth(), flow.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
            flow.draw(new android.graphics.Canvas(picture));
            for (int y = flow.getHeight() - 3 + (int) name.ascent(); y < flow.getHeight(); y++) assertEquals("row " + y, 0, picture.getPixel(1, y));

            // an index card opens the stock page over the list of indices, at the card tapped
            Screens.tap(main, "A-shares");
            Screens.until("the A-share page", () -> Screens.texts(main).contains("ChiNext"));
            Screens.tap(main, "ChiNext");
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(MarketStockActivity.class.getName(), opened.getComponent().getClassName());
            ArrayList<UPMarketData> list = opened.getParcelableArrayListExtra("data");
            assertEquals("ChiNext", list.get(opened.getIntExtra("default", -1)).name);
        }
    }

    /** The names the money flow view draws (it paints them itself, no text views). */
    private static String flowNames(MarketBlockFlowTop3View view) {
        try {
            java.lang.reflect.Field field = MarketBlockFlowTop3View.class.getDeclaredField("items");
            field.setAccessible(true);
            StringBuilder names = new StringBuilder();
            for (Object item : (List<?>) field.get(view)) {
                java.lang.reflect.Field name = item.getClass().getDeclaredField("name");
                name.setAccessible(true);
                names.append(name.get(item)).append('\n');
            }
            return names.toString();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The colours of the money flow view's bars, one per item, read from its picture at the foot of each bar. */
    private static String flowColours(MarketBlockFlowTop3View view) {
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(view.getWidth(), view.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(picture));
        try {
            java.lang.reflect.Field field = MarketBlockFlowTop3View.class.getDeclaredField("itemRects");
            field.setAccessible(true);
            List<String> colours = new ArrayList<>();
            for (android.graphics.Rect bar : (android.graphics.Rect[]) field.get(view)) {
                if (bar != null) colours.add(Integer.toHexString(picture.getPixel(bar.right - 2, bar.bottom - 2)));
            }
            return colours.toString();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void marketTabCanBeLeftAndEnteredAgain() throws Exception {
        try (LocalServer server = new LocalServer(); QuoteServant quotes = new QuoteServant()) {
            ScreenTestSupport.initApp();
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            for (int i = 0; i < 4; i++) {
                main.tabhost.getTabWidget().getChildTabViewAt(3).performClick();
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
                main.findViewById(com.jalvotec.notes.R.id.market).performClick();
                Screens.until("the overview shown again", () -> Screens.texts(main).contains("SSE Composite"));
                main.tabhost.getTabWidget().getChildTabViewAt(0).performClick();
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
            }
        }
    }
}
