/*
 * Drives the main screen's home tab against a local server that answers home endpoints with canned
 * JSON, one scenario per test. Every test resets the init singleton first and starts screens
 * through start so closeScreens tears them down afterwards. It then polls the main looper until
 * the served data shows and asserts on views, on the requests the server recorded, or on the
 * activity a tap starts. The mail-badge test signs a user in by saving a user id and clears that
 * cache afterwards.
 */
package com.jalvotec.dkwg.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.view.AutoScrollViewPager;
import com.app.view.MsgView;
import com.jalvotec.dkwg.activity.ScreenTestSupport;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.MainActivity;
import com.jalvotec.dkwg.activity.StockProxyActivity;
import com.jalvotec.dkwg.activity.note.NoteDetailsActivity;
import com.jalvotec.dkwg.activity.setting.Screens;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvotec.dkwg.http.LocalServer;
import com.jalvotec.dkwg.init.InitManager;
import com.jalvotec.notes.R;
import com.velrodor.market.stock.MarketStockActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The home tab, the first thing the main screen shows: the recommended products the server lists, the mail badge. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class HomeFragmentTest {

    /**
     * The Robolectric application, used for init, strings, user properties and intent resolution.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Every controller that start built, in start order, so closeScreens can tear each one down.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** Starts a screen as Android does; it is closed after the test, which stops its refresh timers. */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible before
        // it is returned.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        screens.add(controller);
        return controller.setup().get();
    }

    @After
    public void closeScreens() {
        // Runs after each test, even a failing one; each controller is paused, stopped and
        // destroyed in the order it was started.
        for (ActivityController<?> controller : screens) controller.pause().stop().destroy();
    }

    /** A fresh launch: the splash applies the bundled init data (server prefixes) before the main screen. */
    @Before
    public void initApp() throws Exception {
        ScreenTestSupport.stopScreensLeftOpen();
        // Clears InitManager's static instance field by reflection, so each test's init starts
        // from a null singleton rather than one an earlier test in the same process left behind.
        Field instance = InitManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // The callback fails the test if init reports not ok.
        InitManager.getInstance().init(app, (ok, entity) -> assertTrue(ok));
    }

    @Test
    public void homeShowsRecommendedProducts() throws Exception {
        try (LocalServer s = new LocalServer()) {
            // Three recommended products: types MAIN_LAYOUT and SWIFT_PAN get rows, OTHER does
            // not; the second known one gives its price only as priceDescription.
            s.answer("/api/product/list.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{\"recommendList\":["
                    + "{\"id\":\"7\",\"name\":\"Golden Pool\",\"discript\":\"Three picks a week\",\"type\":\"MAIN_LAYOUT\",\"price\":99,\"period\":\"month\"},"
                    + "{\"id\":\"9\",\"name\":\"Not shown\",\"type\":\"OTHER\"},"
                    + "{\"id\":\"8\",\"name\":\"Swift Pan\",\"discript\":\"Intraday calls\",\"type\":\"SWIFT_PAN\",\"priceDescription\":\"free trial\"}]}}");

            MainActivity main = start(MainActivity.class, null);
            LinearLayout products = main.findViewById(R.id.product_layout);
            // The product layout fills asynchronously once the list answer arrives.
            waitFor(() -> products.getChildCount() > 0);

            assertEquals(View.VISIBLE, main.findViewById(R.id.product_parent_layout).getVisibility());
            // Two known product types, a divider between them; the unknown type gets no row.
            assertEquals(3, products.getChildCount());
            // Children 0 and 2 are the product rows; child 1 is the divider between them.
            assertEquals("Golden Pool", ((TextView) products.getChildAt(0).findViewById(R.id.product_title)).getText().toString());
            assertEquals("Three picks a week", ((TextView) products.getChildAt(0).findViewById(R.id.description)).getText().toString());
            assertEquals("Swift Pan", ((TextView) products.getChildAt(2).findViewById(R.id.product_title)).getText().toString());
            assertTrue(((TextView) products.getChildAt(2).findViewById(R.id.product_price)).getText().toString().contains("free trial"));
            // The home screen also requests its config with position=100101, although this test
            // leaves that endpoint unanswered.
            waitFor(() -> s.requests.stream().anyMatch(r -> r.startsWith("/api/index/set.do?") && r.contains("position=100101")));
        }
    }

    /** The home header shows the served banner (a page per ad, sized to the screen width) above the feed. */
    @Test
    public void homeShowsServedBanner() throws Exception {
        try (LocalServer s = new LocalServer()) {
            // Two ads give the banner two pages; hots with both kinds empty, one feed note and one
            // big name fill the rest of the home screen.
            s.answer("/api/index/set.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{"
                    + "\"ads\":[{\"title\":\"Spring offer\",\"icon\":\"http://127.0.0.1:8080/a1.png\",\"action\":\"dkwg://note?id=5\"},"
                    + "{\"title\":\"New course\",\"icon\":\"http://127.0.0.1:8080/a2.png\",\"action\":\"dkwg://note?id=6\"}],"
                    + "\"hots\":{\"oneItem\":[],\"twoItem\":[]}}}");
            s.answer("/api/news/show.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":["
                    + "{\"type\":1,\"content_type\":1,\"contentid\":\"31\",\"title\":\"Banks look cheap\",\"user_name\":\"Old Wang\",\"create_time\":1700000000000,\"content_action\":\"dkwg://note?id=31\"}]}");
            s.answer("/api/product/dakaRecord.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":["
                    + "{\"id\":\"1\",\"title\":\"Morning picks\",\"descript\":\"Three stocks to watch\",\"tags\":\"+8.2%\"}]}");

            MainActivity main = start(MainActivity.class, null);
            AutoScrollViewPager banner = main.findViewById(R.id.autoViewPager);
            ListView list = ((PullToRefreshListView) main.findViewById(R.id.pull_refresh_list)).getRefreshableView();
            // Waits for all three sources at once: both banner pages, at least one feed row past
            // headers and footers, and the big-name badge view.
            Screens.until("the banner and the feed", () -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2
                    && list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount() && main.findViewById(R.id.bigcafe_view) != null);
            String texts = ScreenTestSupport.draw(main, "home-banner");
            // a big name's badge (BigCafeView.onDraw) assumes a square view; 70dp (x3 here) is the least whose circle holds 收益率
            View badge = main.findViewById(R.id.bigcafe_view);
            // At xxhdpi one dp is three pixels, so 70dp is 210 px; the message carries the actual
            // size if the badge is not square or is smaller.
            assertTrue(badge.getWidth() + "x" + badge.getHeight(), badge.getWidth() == badge.getHeight() && badge.getHeight() >= 3 * 70);

            // The w360dp screen at density 3 is 1080 px wide, and the banner spans it.
            assertEquals(1080, banner.getWidth());
            // Banner height is 0.315 of the width: 1080 × 0.315 = 340.2, cast down to 340.
            assertEquals((int) (1080 * 0.315), banner.getHeight());
            assertEquals(View.VISIBLE, main.findViewById(R.id.topPagerLayout).getVisibility());
            assertTrue(texts, texts.contains("Old Wang"));
        }
    }

    /** Three served big names are laid out side by side, a divider between each two. */
    @Test
    public void homeShowsEveryServedBigName() throws Exception {
        try (LocalServer s = new LocalServer()) {
            // Three big names, which with a divider between each pair make five children.
            s.answer("/api/product/dakaRecord.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":["
                    + "{\"id\":\"1\",\"title\":\"Morning picks\",\"descript\":\"Three stocks to watch\",\"tags\":\"+8.2%\"},"
                    + "{\"id\":\"2\",\"title\":\"Noon picks\",\"descript\":\"Two sectors\",\"tags\":\"+3.1%\"},"
                    + "{\"id\":\"3\",\"title\":\"Evening picks\",\"descript\":\"One index\",\"tags\":\"+1.5%\"}]}");

            MainActivity main = start(MainActivity.class, null);
            LinearLayout cafes = main.findViewById(R.id.big_cafe_container);
            waitFor(() -> cafes.getChildCount() > 0);

            assertEquals(5, cafes.getChildCount());
            // Cards sit at even indexes 0, 2 and 4; index 4 is the third card, so its title is the
            // last served one.
            assertEquals("Evening picks", ((TextView) cafes.getChildAt(4).findViewById(R.id.title)).getText().toString());
            assertEquals(View.VISIBLE, main.findViewById(R.id.bigcafe_root).getVisibility());
        }
    }

    /** The VIP zone shows the first two served entries. */
    @Test
    public void homeShowsServedVipZone() throws Exception {
        try (LocalServer s = new LocalServer()) {
            // Both hot lists are empty and two VIP entries are served; the test checks that both
            // titles and the first description land in their slots.
            s.answer("/api/index/set.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{"
                    + "\"hots\":{\"oneItem\":[],\"twoItem\":[]},"
                    + "\"vipconfig\":[{\"title\":\"VIP notes\",\"profile\":\"Daily calls\",\"action\":\"dkwg://cardExclusive\"},"
                    + "{\"title\":\"VIP room\",\"profile\":\"Live talk\",\"action\":\"dkwg://viptalk\"}]}}");

            MainActivity main = start(MainActivity.class, null);
            TextView second = main.findViewById(R.id.live_title2);
            // Waiting on the second slot's title confirms both served entries reached the zone.
            waitFor(() -> "VIP room".contentEquals(second.getText()));

            assertEquals(View.VISIBLE, main.findViewById(R.id.vip_zone).getVisibility());
            assertEquals("VIP notes", ((TextView) main.findViewById(R.id.live_title1)).getText().toString());
            assertEquals("Daily calls", ((TextView) main.findViewById(R.id.live_describe1)).getText().toString());
        }
    }

    /** A home config with no hot section still shows its VIP zone. */
    @Test
    public void homeShowsServedVipZoneWithoutHotSection() throws Exception {
        assertVipZoneShownWith("");
    }

    /** A hot section that lists only one of its two kinds, and that one empty, still lets the VIP zone show. */
    @Test
    public void homeShowsServedVipZoneWithAHalfHotSection() throws Exception {
        assertVipZoneShownWith("\"hots\":{\"oneItem\":[]},");
    }

    /**
     * Shared body of the two variants: hots is spliced in right after data's opening brace, so it
     * must be empty or end with a comma for the JSON to stay valid.
     */
    private void assertVipZoneShownWith(String hots) throws Exception {
        try (LocalServer s = new LocalServer()) {
            s.answer("/api/index/set.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{" + hots
                    + "\"vipconfig\":[{\"title\":\"VIP notes\",\"profile\":\"Daily calls\",\"action\":\"dkwg://cardExclusive\"},"
                    + "{\"title\":\"VIP room\",\"profile\":\"Live talk\",\"action\":\"dkwg://viptalk\"}]}}");

            MainActivity main = start(MainActivity.class, null);
            TextView second = main.findViewById(R.id.live_title2);
            waitFor(() -> "VIP room".contentEquals(second.getText()));

            assertEquals(View.VISIBLE, main.findViewById(R.id.vip_zone).getVisibility());
            assertEquals("VIP notes", ((TextView) main.findViewById(R.id.live_title1)).getText().toString());
        }
    }

    /** The home feed lists the content the server recommends; tapping a note opens it through its link. */
    @Test
    public void feedListsContentAndTapOpensIt() throws Exception {
        try (LocalServer s = new LocalServer()) {
            // One note of a known kind and one of type 9, which the feed must drop.
            s.answer("/api/news/show.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":["
                    + "{\"type\":1,\"content_type\":1,\"contentid\":\"31\",\"title\":\"Banks look cheap\",\"user_name\":\"Old Wang\",\"create_time\":1700000000000,\"content_action\":\"dkwg://note?id=31\"},"
                    + "{\"type\":9,\"title\":\"Unknown kind\"}]}");

            MainActivity main = start(MainActivity.class, null);
            ListView list = ((PullToRefreshListView) main.findViewById(R.id.pull_refresh_list)).getRefreshableView();
            // Below the home header: the list is scrolled to its first item once it is there.
            Screens.until("the feed", () -> list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
            // find only matches shown views, so the note text is searched for after scrolling to
            // the first row.
            list.setSelection(list.getHeaderViewsCount());
            Screens.until("the note shown", () -> find(main.getWindow().getDecorView(), "Old Wang") != null);

            assertTrue("an unknown kind is listed", find(main.getWindow().getDecorView(), "Unknown kind") == null);
            // Only the known-kind row remains, so the count past headers and footers is exactly 1.
            assertEquals(1, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
            assertTrue(s.requests.stream().anyMatch(r -> r.startsWith("/api/news/show.do?") && r.contains("type=2")));

            View row = find(main.getWindow().getDecorView(), "Old Wang");
            while (row.getParent() != list) row = (View) row.getParent();
            int position = list.getPositionForView(row);
            // The click goes through the list's item click listener with the real row, its
            // position and its id.
            list.performItemClick(row, position, list.getItemIdAtPosition(position));

            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(NoteDetailsActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals("31", opened.getStringExtra("id"));
        }
    }

    /** A topic names its stocks by code alone; tapping one opens that stock's page, found in the code table the app ships. */
    @Test
    public void topicStockTapOpensItsStockPage() throws Exception {
        try (LocalServer s = new LocalServer()) {
            // One topic carrying two stocks, each with a ticker and a short name; the tapped one,
            // 000001, must reach the stock page.
            s.answer("/api/news/show.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":[{\"themeId\":\"8\",\"themeName\":\"Bank reform\","
                    + "\"event\":\"Rates cut\",\"curHotIndex\":0.5,\"curMktDelta\":0.0123,\"themeStockList\":["
                    + "{\"tickerSymbol\":\"000001\",\"secShortName\":\"平安银行\"},{\"tickerSymbol\":\"600000\",\"secShortName\":\"浦发银行\"}]}]}");

            MainActivity main = start(MainActivity.class, null);
            ListView list = ((PullToRefreshListView) main.findViewById(R.id.pull_refresh_list)).getRefreshableView();
            // The Topics tab label is only found once it is shown; clicking it switches the feed
            // to topics.
            Screens.until("the home tabs", () -> find(main.getWindow().getDecorView(), "Topics") != null);
            find(main.getWindow().getDecorView(), "Topics").performClick();
            Screens.until("the topic", () -> list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
            list.setSelection(list.getHeaderViewsCount());
            Screens.until("the topic shown", () -> find(main.getWindow().getDecorView(), "平安银行") != null);
            find(main.getWindow().getDecorView(), "平安银行").performClick();

            // the proxy hands the stock to the market module by its velrodor:// link, resolved as Android does
            StockProxyActivity proxy = start(StockProxyActivity.class, shadowOf(main).getNextStartedActivity());
            Intent link = shadowOf(proxy).getNextStartedActivity();
            // Resolving through the package manager checks that the manifest routes the link to
            // the market stock page.
            assertEquals(MarketStockActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
            // The component is set explicitly so Robolectric builds that activity with the link's
            // data.
            MarketStockActivity page = start(MarketStockActivity.class, link.setClassName(app, MarketStockActivity.class.getName()));
            Screens.until("the stock page", () -> Screens.texts(page).contains("(000001)"));
            String drawn = ScreenTestSupport.draw(page, "home-topic-stock");
            // The page must show the name, the code in parentheses and the F10 tab label from the
            // app's strings.
            assertTrue(drawn, drawn.contains("平安银行") && drawn.contains("(000001)")
                    && drawn.contains(app.getString(R.string.up_market_stock_factor_tab_f10)));
        }
    }

    /**
     * Depth-first search for a shown TextView whose text equals the given string; hidden views
     * never match, so a row scrolled out of view or an unselected tab's text returns null.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A signed-in user's mail badge counts the unread messages of all kinds together. */
    @Test
    public void mailBadgeAddsUpUnreadMessages() throws Exception {
        UserManager users = UserManager.getInstance();
        try (LocalServer s = new LocalServer()) {
            // Saving a user id signs the user in for this test; the finally block clears the cache
            // so it does not carry over.
            users.saveProperty(app, UserManager.UserKeys.KEY_USER_ID, "42");
            // Three message kinds with 2, 3 and 0 unread: the badge must show 2 + 3 + 0 = 5.
            s.answer("/api/user/msgCenterList.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":["
                    + "{\"pushTitle\":\"Subscriptions\",\"notReadNum\":2},{\"pushTitle\":\"System\",\"notReadNum\":3},{\"pushTitle\":\"News\",\"notReadNum\":0}]}");

            MainActivity main = start(MainActivity.class, null);
            MsgView badge = main.findViewById(R.id.msgView);
            waitFor(() -> badge.getMsgNum() > 0);

            assertEquals(5, badge.getMsgNum());
            assertEquals(View.VISIBLE, badge.getVisibility());
            // The request must carry a clearTimes parameter, whatever its value.
            assertTrue(s.requests.stream().anyMatch(r -> r.startsWith("/api/user/msgCenterList.do?") && r.contains("clearTimes=")));
        } finally {
            users.clearCache();
        }
    }

    /**
     * Polls every 20 ms, running the main looper before each sleep; after about 10 seconds it
     * returns without failing, leaving the outcome to the caller's assertions.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
