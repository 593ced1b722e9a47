/*
 * Checks the theme details screen against a local server; its ThemeFragment shows the theme's
 * figures and stocks, and its news on a second tab. Each test applies the init data directly and
 * builds the activity with a theme id and title. It then polls the main looper until the
 * fragment's list shows the served texts. The helpers read list content by asking the adapter for
 * every item's view, so rows not laid out on screen still count. Taps on rows are checked through
 * the intents the activity starts.
 */
package com.jalvotec.dkwg.activity.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvotec.dkwg.activity.ScreenTestSupport;
import com.jalvotec.dkwg.activity.StockProxyActivity;
import com.jalvotec.dkwg.activity.WebAppActivity;
import com.jalvotec.dkwg.http.LocalServer;
import com.jalvotec.dkwg.http.UrlPrefixStore;
import com.jalvotec.dkwg.init.InitEntity;
import com.jalvotec.dkwg.init.InitLoader;
import com.jalvotec.dkwg.router.WhiteListManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A market theme (home page theme item): its figures and the stocks that belong to it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ThemeDetailsActivityTest {

    @Test
    public void themeShowsItsFiguresAndStocks() throws Exception {
        try (LocalServer server = new LocalServer()) {
            // The figures are fractions: curMktDelta -0.0123 must show as -1.23%, and curHotIndex
            // 0.12345 is checked only to start with 1234 after its label.
            server.answer("/api/news/themeDetail.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":"
                    + "{\"curMktDelta\":-0.0123,\"riseCount\":5,\"fallCount\":12,\"persistentCount\":3,\"themeDesc\":\"锂电池产业链\",\"curHotIndex\":0.12345,\"themeName\":\"锂电池\",\"event\":\"\u3000碳酸锂涨价 \"}}");
            // The second stock has zero price, change and value, and its row must show -- for each
            // figure, as asserted below.
            server.answer("/api/news/relationStock.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{\"relationStock\":["
                    + "{\"secShortName\":\"宁德时代\",\"curPrice\":201.5,\"changePct\":0.0321,\"tickerSymbol\":\"300750\",\"setCode\":0,\"marketValue\":880000000000},"
                    + "{\"secShortName\":\"停牌股\",\"curPrice\":0,\"changePct\":0,\"tickerSymbol\":\"002000\",\"setCode\":0,\"marketValue\":0}]}}");
            applyInitData();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemeDetailsActivity.class)
                    .putExtra("id", "42").putExtra("title", "锂电池");
            // The activity is built directly rather than through Screens.start, so screens left
            // open are not stopped first.
            Activity activity = Robolectric.buildActivity(ThemeDetailsActivity.class, intent).setup().get();

            ListView list = null;
            String texts = "";
            // Polls for up to 10 s, idling the main looper and sleeping 50 ms between passes. It
            // breaks once both a stock name and the heat label are in the list; a timeout does not
            // fail here, the asserts below do.
            for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(50)) {
                shadowOf(Looper.getMainLooper()).idle();
                ThemeFragment theme = (ThemeFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(com.jalvotec.notes.R.id.container);
                list = theme.mListView;
                texts = texts(list);
                if (texts.contains("宁德时代") && texts.contains("最新热度")) break;
            }
            // The texts from draw replace the list texts, so the asserts check what the whole
            // screen shows.
            texts = ScreenTestSupport.draw(activity, "theme-stocks");
            assertTrue(texts, texts.contains("锂电池"));
            assertTrue(texts, texts.contains("最新热度: 1234"));
            assertTrue(texts, texts.contains("主题涨幅: -1.23%"));
            assertTrue(texts, texts.contains("涨5家"));
            assertTrue(texts, texts.contains("碳酸锂涨价"));
            // changePct 0.0321 shows as +3.21%, with a plus sign for a rise, and curPrice 201.5
            // shows with two decimals as 201.50.
            assertTrue(texts, texts.contains("+3.21%"));
            assertTrue(texts, texts.contains("201.50"));
            // Each drawn text ends in a line break, so this matches the name, the code and three
            // -- figures in that order.
            assertTrue(texts, texts.contains("停牌股\n002000\n--\n--\n--\n"));
            // The id extra 42 must reach the server as the themeId query parameter.
            assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.startsWith("/api/news/themeDetail.do") && r.contains("themeId=42")));
        }
    }

    @Test
    public void newsTabPagesTheThemeNews() throws Exception {
        try (LocalServer server = new LocalServer()) {
            StringBuilder news = new StringBuilder();
            // Ten news items, numbered 0 to 9, fill one page of the size the app asks for.
            for (int i = 0; i < 10; i++) {
                news.append(i == 0 ? "" : ",").append("{\"articleUrl\":\"http://127.0.0.1:8080/n").append(i)
                        .append("\",\"newsSiteName\":\"证券时报\",\"newsTitle\":\"锂电新闻").append(i).append("\",\"newsEffectiveTime\":\"1577880000000\"}");
            }
            server.answer("/api/news/themeDetail.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{\"themeName\":\"锂电池\"}}");
            server.answer("/api/news/relationStock.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{\"relationStock\":[]}}");
            server.answer("/api/news/relationNews.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{\"relationNews\":[" + news + "]}}");
            applyInitData();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemeDetailsActivity.class)
                    .putExtra("id", "42").putExtra("title", "锂电池");
            Activity activity = Robolectric.buildActivity(ThemeDetailsActivity.class, intent).setup().get();
            // Runs the work posted during setup once, before the fragment is fetched and its news
            // tab, button index 1, is tapped.
            shadowOf(Looper.getMainLooper()).idle();
            ThemeFragment theme = (ThemeFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(com.jalvotec.notes.R.id.container);
            theme.getTabBtns()[1].performClick();

            String texts = "";
            for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(50)) {
                shadowOf(Looper.getMainLooper()).idle();
                texts = texts(theme.mListView);
                if (texts.contains("锂电新闻9")) break;
            }
            String drawn = ScreenTestSupport.draw(activity, "theme-news");
            // The title line still shows on the news tab, and the first row lists title, site and
            // formatted time one after another.
            assertTrue(drawn, drawn.contains("锂电池\n"));
            assertTrue(drawn, drawn.contains("锂电新闻0\n证券时报\n2020-01-01"));
            assertTrue(texts, texts.contains("锂电新闻9"));
            // The first page is asked for with pageNo 1 and pageSize 10 for theme 42.
            assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.startsWith("/api/news/relationNews.do")
                    && r.contains("pageNo=1") && r.contains("pageSize=10") && r.contains("themeId=42")));
        }
    }

    @Test
    public void tappingAStockOpensTheQuoteAndANewsRowItsPage() throws Exception {
        try (LocalServer server = new LocalServer()) {
            server.answer("/api/news/themeDetail.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{\"themeName\":\"锂电池\"}}");
            server.answer("/api/news/relationStock.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{\"relationStock\":["
                    + "{\"secShortName\":\"宁德时代\",\"curPrice\":201.5,\"changePct\":0.0321,\"tickerSymbol\":\"300750\",\"setCode\":0},"
                    + "{\"secShortName\":\"比亚迪\",\"curPrice\":250.1,\"changePct\":0.01,\"tickerSymbol\":\"002594\",\"setCode\":0}]}}");
            server.answer("/api/news/relationNews.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{\"relationNews\":["
                    + "{\"articleUrl\":\"http://127.0.0.1:8080/n0\",\"newsSiteName\":\"证券时报\",\"newsTitle\":\"锂电新闻0\",\"newsEffectiveTime\":\"1577880000000\"}]}}");
            applyInitData();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemeDetailsActivity.class)
                    .putExtra("id", "42").putExtra("title", "锂电池");
            Activity activity = Robolectric.buildActivity(ThemeDetailsActivity.class, intent).setup().get();
            ThemeFragment theme = (ThemeFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(com.jalvotec.notes.R.id.container);
            waitForText(theme, "比亚迪");
            ListView list = theme.mListView;
            // Positions count the headers first; the test expects headers + 2 to be the second
            // stock, as the asserted position 1 shows.
            int row = list.getHeaderViewsCount() + 2;
            // performItemClick gets a freshly made view for that row, with the row number as both
            // position and id.
            list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
            Intent quote = shadowOf(activity).getNextStartedActivity();
            assertEquals(StockProxyActivity.class.getName(), quote.getComponent().getClassName());
            // The quote screen gets the codes of every listed stock, comma-joined in list order,
            // plus the index of the tapped one.
            assertEquals("300750,002594", quote.getStringExtra(StockProxyActivity.CODE));
            assertEquals(1, quote.getIntExtra(StockProxyActivity.POSITION, -1));

            theme.getTabBtns()[1].performClick();
            waitForText(theme, "锂电新闻0");
            row = list.getHeaderViewsCount();
            list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebAppActivity.class.getName(), page.getComponent().getClassName());
            // The article's articleUrl is passed unchanged as the url extra.
            assertEquals("http://127.0.0.1:8080/n0", page.getStringExtra("url"));
        }
    }

    /**
     * Polls the same way as the tests' own loops, but fails with the list texts if the text has
     * not shown within 10 s.
     */
    private static void waitForText(ThemeFragment theme, String text) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && !texts(theme.mListView).contains(text); Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(texts(theme.mListView), texts(theme.mListView).contains(text));
    }

    /** The init data the app starts with (res/raw/initdata): server addresses and the dkwg hosts allowed. */
    private static void applyInitData() {
        // Parses the cached init data and applies its link prefix and action white list directly,
        // without InitManager.
        InitEntity init = InitLoader.parseEntity(RuntimeEnvironment.getApplication(), InitLoader.readCache(RuntimeEnvironment.getApplication()));
        UrlPrefixStore.getInstance().applyPrefix(init.toLinkPrefix());
        new WhiteListManager(RuntimeEnvironment.getApplication()).addToWhiteList(init.actionWhiteList);
    }

    /** Texts of the list's headers and rows, as the adapter makes them. */
    private static String texts(ListView list) {
        StringBuilder texts = new StringBuilder();
        ListAdapter adapter = list.getAdapter();
        // A null convertView makes the adapter build a new view for each item, so every row is
        // read, not only those on screen; a null adapter gives an empty string.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            collect(adapter.getView(i, null, list), texts);
        }
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        // Visibility is checked on the view itself rather than with isShown, because views made by
        // getView have no parent and isShown is false for them.
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        // Each text, even an empty one, is preceded by a line break, so empty texts still add a
        // line.
        if (view instanceof TextView) texts.append('\n').append(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
