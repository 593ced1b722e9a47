/*
 * Robolectric tests of the stock F10 details activity. Each test first tells a LocalServer which
 * JSON to return for a path, then calls initApp and starts the activity. It polls the screen with
 * Screens.until and checks the shown texts, the drawn output, or the query the page sent. The
 * chart tests draw a view into an ARGB bitmap and count pixels of one colour. The find helper
 * walks the view tree to reach a chart view by its class.
 */
package com.jalvotec.dkwg.activity.market;

import static com.jalvotec.dkwg.activity.ScreenTestSupport.initApp;
import static com.jalvotec.dkwg.activity.ScreenTestSupport.server;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.app.view.MarginTradingView;

import com.jalvotec.dkwg.activity.ScreenTestSupport;
import com.jalvotec.dkwg.activity.setting.Screens;
import com.jalvotec.dkwg.http.LocalServer;
import com.jalvotec.notes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

/** The F10 "key indicators" page of a stock (F10Fragment -> F10DetailsActivity type 0) shows /front/inform/getFinancial.do; an error answer shows its message. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class F10DetailsActivityTest {

    /**
     * Type 0 selects the key indicators page. The title extra is shown on the page, as the first
     * test asserts.
     */
    private static Intent page(String code) {
        return new Intent(RuntimeEnvironment.getApplication(), F10DetailsActivity.class)
                .putExtra("type", 0).putExtra("code", code).putExtra("title", "重要指标");
    }

    @Test
    public void keyIndicatorsShowTheFinancialFigures() throws Exception {
        try (LocalServer s = server()) {
            // The answer must be registered before initApp and the start of the activity, so that
            // the page's first request already finds it.
            s.answer("/front/inform/getFinancial.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{"
                    + "\"target\":{\"publishdate\":\"2026-10-30\",\"basicEPS\":\"52.3\",\"netProfit\":\"660.1\",\"rOEWeighted\":\"25.6\"},"
                    + "\"valuation\":[{\"secondIndustryName\":\"白酒\",\"pE\":30.123,\"pB\":8.5},{\"pE\":28.456,\"pB\":9.1,\"pS\":14.2}],"
                    + "\"compares\":[{\"reportType\":\"2026Q3\",\"operatingRevenueGrowRate\":12.5,\"netProfitGrowRate\":10.1}]}}");
            initApp();
            Activity activity = Screens.start(page("600519"));
            // The answer arrives asynchronously, so the test polls until the EPS "52.3" shows with
            // its unit appended as "52.3元".
            Screens.until("the figures", () -> Screens.texts(activity).contains("52.3元"));
            String texts = Screens.texts(activity);
            assertTrue(texts, texts.contains("重要指标"));
            // Values are shown with a unit: netProfit "660.1" becomes "660.1亿", and rOEWeighted
            // "25.6" becomes "25.6%".
            assertTrue(texts, texts.contains("660.1亿"));
            assertTrue(texts, texts.contains("25.6%"));
            assertTrue(texts, texts.contains("(2026-10-30)"));
            assertTrue(texts, texts.contains("-白酒"));
            // Valuation pE values are shown to two decimals: 28.456 rounds to "28.46" and 30.123
            // to "30.12".
            assertTrue(texts, texts.contains("28.46"));
            assertTrue(texts, texts.contains("30.12"));
            String drawn = ScreenTestSupport.draw(activity, "f10-finance");
            assertTrue(drawn, drawn.contains("重要指标") && drawn.contains("52.3元") && drawn.contains("660.1亿") && drawn.contains("28.46") && drawn.contains("30.12"));
            // The stock code from the intent must reach the server as a query parameter.
            assertTrue(Screens.sent(s, "/front/inform/getFinancial.do").contains("code=600519"));
        }
    }

    /** A stock with one report period: the growth chart plots its point. */
    @Test
    public void onePeriodIsPlotted() throws Exception {
        // A single compares entry still has to leave revenue-coloured pixels in the plot area.
        assertTrue(revenuePixelsInThePlot("[{\"reportType\":\"2026Q3\",\"operatingRevenueGrowRate\":12.5,\"netProfitGrowRate\":10.1}]") > 0);
    }

    /** Periods with no growth at all (every rate 0): the chart still plots them. */
    @Test
    public void periodsWithoutGrowthArePlotted() throws Exception {
        // With every rate 0 the range of values is zero wide. Any pixel count above zero shows the
        // points were still drawn.
        assertTrue(revenuePixelsInThePlot("[{\"reportType\":\"2026Q2\",\"operatingRevenueGrowRate\":0,\"netProfitGrowRate\":0},"
                + "{\"reportType\":\"2026Q3\",\"operatingRevenueGrowRate\":0,\"netProfitGrowRate\":0}]") > 0);
    }

    /** Shows the page with the given report periods and counts the pixels of the revenue colour in the upper half of the growth chart (the legend sits below). */
    private static int revenuePixelsInThePlot(String compares) throws Exception {
        // The target object holds only publishdate and basicEPS, so the page waits on the same EPS
        // text as the first test.
        try (LocalServer s = server()) {
            s.answer("/front/inform/getFinancial.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{"
                    + "\"target\":{\"publishdate\":\"2026-10-30\",\"basicEPS\":\"52.3\"},\"compares\":" + compares + "}}");
            initApp();
            Activity activity = Screens.start(page("600519"));
            Screens.until("the figures", () -> Screens.texts(activity).contains("52.3元"));
            ScreenTestSupport.draw(activity, "f10-finance-chart");
            View chart = activity.findViewById(R.id.financeView);
            // The bitmap matches the chart view's size, so each pixel of the view is sampled once.
            Bitmap bitmap = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
            chart.draw(new Canvas(bitmap));
            int count = 0;
            // Only the upper half is scanned, so the legend's revenue swatch below it adds nothing
            // to the count.
            for (int y = 0; y < bitmap.getHeight() / 2; y++) {
                for (int x = 0; x < bitmap.getWidth(); x++) {
                    // An exact ARGB match is needed. An antialiased edge pixel of a slightly
                    // different value is not counted.
                    if (bitmap.getPixel(x, y) == 0xff058cee) count++;
                }
            }
            return count;
        }
    }

    /** The trading data page's margin chart: its price line runs from the first day to the last, no line goes back to the first. */
    @Test
    public void marginPriceLineEndsOnTheLastDay() throws Exception {
        try (LocalServer s = server()) {
            // The three closes are 10.5, 20 and 10.5. A closing segment back to the first day
            // would be flat at 10.5 and would fill one row with red.
            s.answer("/front/inform/getIntervalSurvey.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{\"stockLSI\":["
                    + "{\"closePrice\":10.5,\"lSI\":0,\"tradingDay\":\"2026/11/02\"},{\"closePrice\":20,\"lSI\":0,\"tradingDay\":\"2026/11/03\"},"
                    + "{\"closePrice\":10.5,\"lSI\":0,\"tradingDay\":\"2026/11/04\"}]}}");
            initApp();
            // Type 3 selects the trading data page, which holds the MarginTradingView.
            Activity activity = Screens.start(new Intent(RuntimeEnvironment.getApplication(), F10DetailsActivity.class)
                    .putExtra("type", 3).putExtra("code", "600519").putExtra("title", "成交数据"));
            // An array is used so the lambda, which needs effectively final locals, can write its
            // results for the assertion after the wait.
            int[] reds = new int[2]; // red pixels of the price line: in all, and in its widest row
            Screens.until("the price line", () -> {
                View chart = find(activity.getWindow().getDecorView(), MarginTradingView.class);
                // The condition returns false until the chart is found and laid out. A zero width
                // would make createBitmap fail.
                if (chart == null || chart.getWidth() == 0) return false;
                Bitmap bitmap = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
                chart.draw(new Canvas(bitmap));
                // Both counts are reset on every poll, so only the last drawing counts.
                reds[0] = reds[1] = 0;
                for (int y = 0; y < bitmap.getHeight(); y++) {
                    int row = 0;
                    for (int x = 0; x < bitmap.getWidth(); x++) {
                        int c = bitmap.getPixel(x, y);
                        // A pixel is red here when its red channel is above 180 and its green and
                        // blue channels are below 120. This loose test also catches antialiased
                        // line pixels.
                        if (Color.red(c) > 180 && Color.green(c) < 120 && Color.blue(c) < 120) row++;
                    }
                    reds[0] += row;
                    reds[1] = Math.max(reds[1], row);
                }
                // The wait ends as soon as any red pixel is drawn.
                return reds[0] > 0;
            });
            // A line between three spread-out days leaves only a few pixels in each row. Twenty or
            // more in one row points to a horizontal stretch.
            assertTrue(reds[1] + " red pixels in one row", reds[1] < 20);
        }
    }

    /**
     * Depth-first search in pre-order: it returns the view itself if it matches, otherwise the
     * first match among the children in index order, or null.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void errorAnswerShowsItsMessage() throws Exception {
        try (LocalServer s = server()) {
            // An errcode of -1 with status 0 makes the page show errmessage in place of the
            // figures. The wait fails if that text never shows.
            s.answer("/front/inform/getFinancial.do", "{\"errcode\":\"-1\",\"status\":\"0\",\"errmessage\":\"暂无财务数据\",\"data\":\"\"}");
            initApp();
            Activity activity = Screens.start(page("600519"));
            Screens.until("the error message", () -> Screens.texts(activity).contains("暂无财务数据"));
        }
    }
}
