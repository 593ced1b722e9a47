/*
 * Opens the main activity through the mystocks link with one stock stored under id 0, then checks
 * the watch-list fragment, the money-flow screen behind its funds entry, and the sync of pre-login
 * stocks. Quotes come from a QuoteServant that answers servant functions by name, after
 * quoteSocketDown points the quote SDK's server list at a closed local port; the first two tests
 * restore an empty list in finally. The find helper digs the fragment out of nested fragment
 * managers, and tap and shows walk a view tree by exact text.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import static com.jalvotec.dkwg.activity.ScreenTestSupport.initApp;
import static com.jalvotec.dkwg.activity.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvotec.dkwg.account.SelfStockDao;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.MainActivity;
import com.jalvotec.dkwg.activity.ScreenTestSupport;
import com.jalvotec.dkwg.activity.setting.Screens;
import com.jalvotec.dkwg.http.LocalServer;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.util.CourseTabPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.velrodor.market.QuoteServant;
import com.velrodor.sdk.market.internal.MarketCache;
import com.velrodor.sdk.market.internal.model.ServerAddress;
import com.velrodor.market.activity.MarketMoneyFlowActivity;
import com.velrodor.taf.protocol2.QuoteDoubles;
import com.velrodor.taf.protocol2.QuoteList2;
import com.velrodor.taf.protocol2.StockInfo;
import com.velrodor.taf.protocol2.StockSnapshotList;
import com.velrodor.taf.protocol2.StockQuote4;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.util.Collections;

/** dkwg://mystocks opens the watch-list page of the market tab; a logged-out user's stocks are listed with their quotes and the login prompt;
 * after login the stocks added before are offered for sync and sent to the server; the funds entry opens the money-flow list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelfStockFragmentTest {

    @Test
    public void myStocksLinkShowsTheWatchListOfALoggedOutUser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        initApp();
        // Logging out first puts the page in its logged-out state, checked below by the visible
        // login layout.
        UserManager.getInstance().logout(app);
        // The tab mode (market or course) as the app's start reads it from its settings.
        CourseTabPrefs.getInstance().setEnabled(CourseTabPrefs.getInstance().loadCourseTabFlag(app));
        SelfStockDao dao = new SelfStockDao(app);
        // Stocks left under id 0 by earlier tests are removed, so exactly one stock is listed
        // below.
        dao.removeStocks(dao.getStocks(0));
        // The arguments are code 600519, set code 1, a name and id 0; the quote key 1-600519 below
        // starts with this 1.
        dao.addStockWithSetCode("600519", 1, "Moutai", 0);
        Intent intent = RouterFacade.getInstance().resolveIntent(app, "dkwg://mystocks");
        // The link resolves to the main activity, and the watch-list page is then found inside it.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());

        // The quotes of the list come as one WUP answer over HTTP (the quote socket's server is down).
        StockQuote4 quote = new StockQuote4();
        quote.tradeStatus = 1;     // market
        quote.name = "600519";     // code
        quote.code = "贵州茅台";    // name
        quote.open = 1500.5;       // price
        quote.low = 20.5;          // change
        quote.high = 1.39;         // change rate, sent in percent
        quote.flag = 2;            // precision
        // The servant answers by the function asked: the quote SDK's own calls (its server list) get no data.
        try (LocalServer server = ScreenTestSupport.server();
             QuoteServant quotes = new QuoteServant().answer("optStockHqEx", new QuoteList2(new StockQuote4[]{quote}))) {
            // The quote SDK is pointed at a closed port before the activity starts, so the quotes
            // must come from the servant.
            quoteSocketDown(app);
            MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
            // The wait lasts until the fragment is found, its adapter has a row and a quote named
            // 贵州茅台 is stored under 1-600519; find runs again on each poll.
            waitFor(() -> find(main.getSupportFragmentManager()) != null && find(main.getSupportFragmentManager()).stockAdapter.getItemCount() > 0
                    && find(main.getSupportFragmentManager()).quoteMap.get("1-600519") != null
                    && "贵州茅台".equals(find(main.getSupportFragmentManager()).quoteMap.get("1-600519").name));
            SelfStockFragment page = find(main.getSupportFragmentManager());
            assertEquals(1, page.sourceStocks.size());
            assertEquals("600519", page.sourceStocks.get(0).getStock_code());
            // With a stock listed, the add-stock layout is hidden while the tabs and the login
            // prompt are shown.
            assertEquals(View.GONE, page.addStockLayout.getVisibility());
            assertEquals(View.VISIBLE, page.tabLayout.getVisibility());
            assertEquals(View.VISIBLE, page.loginLayout.getVisibility());
            String drawn = ScreenTestSupport.draw(main, "watch-list");
            // The row shows quote.code's text, then quote.name's, then open to two decimals, high
            // with a sign and percent, and low with a sign: 1500.5 becomes 1500.50, 1.39 becomes
            // +1.39% and 20.5 becomes +20.50.
            assertTrue(drawn, drawn.contains("贵州茅台\n600519\n1500.50\n+1.39%\n+20.50"));
            assertTrue(quotes.asked.toString(), quotes.asked.contains("optStockHqEx"));
        } finally {
            // Saving an empty server list keeps the closed port away from later tests, even when
            // an assertion fails.
            MarketCache.saveServerList(app, Collections.<ServerAddress>emptyList());
        }
    }

    @Test
    public void fundsEntryShowsTheMoneyFlowOfTheWatchListStocks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        initApp();
        UserManager.getInstance().logout(app);
        CourseTabPrefs.getInstance().setEnabled(CourseTabPrefs.getInstance().loadCourseTabFlag(app));
        SelfStockDao dao = new SelfStockDao(app);
        dao.removeStocks(dao.getStocks(0));
        dao.addStockWithSetCode("600519", 1, "Moutai", 0);
        // The funds entry's screen asks the money-flow servant function: price, change, change rate (in percent) and the flows.
        StockInfo flow = new StockInfo();
        flow.market = 1;
        flow.code = "600519";
        flow.name = "贵州茅台";
        flow.preClose = 1500.5;
        flow.low = 20.5;
        flow.high = 1.39;
        // The funds row is expected to show buyOne's first value in units of 10^8: 3.2e8 becomes
        // 3.20亿 in the row checked below.
        flow.buyOne = new QuoteDoubles(3.2e8, 2.5, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        flow.buyTwo = new QuoteDoubles(1.1e8, 1.0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        flow.sellOne = new QuoteDoubles(2.1e8, 1.5, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        flow.sellTwo = new QuoteDoubles(-4.0e7, -0.5, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        try (LocalServer server = ScreenTestSupport.server();
             QuoteServant quotes = new QuoteServant().answer("optStockHqEx", new QuoteList2(new StockQuote4[0]))
                     .answer("mfRank", new StockSnapshotList(new StockInfo[]{flow}, 1))) {
            quoteSocketDown(app);
            MainActivity main = Robolectric.buildActivity(MainActivity.class, RouterFacade.getInstance().resolveIntent(app, "dkwg://mystocks")).setup().get();
            waitFor(() -> find(main.getSupportFragmentManager()) != null && find(main.getSupportFragmentManager()).stockAdapter.getItemCount() > 0);
            find(main.getSupportFragmentManager()).llFunds.performClick();
            // The click only records the start, so the intent is taken from the shadow and the
            // money-flow screen is built from it by hand.
            Intent started = Shadows.shadowOf(main).getNextStartedActivity();
            assertEquals(MarketMoneyFlowActivity.class.getName(), started.getComponent().getClassName());
            MarketMoneyFlowActivity screen = Robolectric.buildActivity(MarketMoneyFlowActivity.class, started).setup().get();
            // Waits until the screen has asked for mfRank and shows the stock name anywhere in its
            // window.
            waitFor(() -> quotes.asked.contains("mfRank") && shows(screen.getWindow().getDecorView(), "贵州茅台"));
            String drawn = ScreenTestSupport.draw(screen, "watch-list-money-flow");
            // The row has the same layout as the watch list but starts from preClose: 1500.5
            // becomes 1500.50, high 1.39 becomes +1.39%, then buyOne's 3.2e8 becomes 3.20亿.
            assertTrue(drawn, drawn.contains("贵州茅台\n600519\n1500.50\n+1.39%\n3.20亿"));
        } finally {
            MarketCache.saveServerList(app, Collections.<ServerAddress>emptyList());
        }
    }

    /** The quote socket's server is a closed port (its list may hold what earlier tests were answered). */
    private static void quoteSocketDown(Application app) throws Exception {
        int closed;
        // Port 0 lets the system pick a free loopback port; the try closes the socket before the
        // port is saved, so nothing listens on it.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            closed = socket.getLocalPort();
        }
        // The list holds only this address, so the closed port is the SDK's only listed server.
        MarketCache.saveServerList(app, Collections.singletonList(new ServerAddress("127.0.0.1", closed, "HQSys.MarketDataMPServer.BasicHqObj", false)));
    }

    @Test
    public void stocksAddedBeforeLoginAreSyncedToTheServerWhenConfirmed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalServer server = ScreenTestSupport.server()) {
            // The success answer for the add request that the sync sends.
            server.answer("/api/stock/self/add.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":\"\"}");
            initApp();
            // The signed-in userid 2031 is the id that synced stocks are stored under, checked by
            // getStocks(2031) below.
            Screens.signIn("{\"userid\":\"2031\",\"userName\":\"张三\"}");
            CourseTabPrefs.getInstance().setEnabled(CourseTabPrefs.getInstance().loadCourseTabFlag(app));
            SelfStockDao dao = new SelfStockDao(app);
            dao.removeStocks(dao.getStocks(0));
            // Stored under id 0 after sign-in, this stock is the one added before login that the
            // sync dialog offers.
            dao.addStockWithSetCode("600519", 1, "Moutai", 0);
            MainActivity main = Robolectric.buildActivity(MainActivity.class, RouterFacade.getInstance().resolveIntent(app, "dkwg://mystocks")).setup().get();

            // The sync dialog appears asynchronously, so the wait is on the latest dialog being
            // shown.
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertNotNull("no sync dialog", dialog);
            // The confirm button is found by its text in the dialog's view tree.
            tap(dialog.getWindow().getDecorView(), "确定");
            // The wait ends when one stock is stored under id 2031.
            waitFor(() -> dao.getStocks(2031).size() == 1);

            String sent = URLDecoder.decode(Screens.sent(server, "/api/stock/self/add.do"), "UTF-8");
            // The decoded body carries the stock as JSON, with setCode sent as the string "1".
            assertTrue(sent, sent.contains("\"code\":\"600519\"") && sent.contains("\"setCode\":\"1\""));
            assertEquals("600519", dao.getStocks(2031).get(0).getStock_code());
            assertEquals("同步成功", ShadowToast.getTextOfLatestToast());
            assertEquals(1, find(main.getSupportFragmentManager()).sourceStocks.size());
        } finally {
            // Signing out in finally keeps the signed-in user away from later tests.
            Screens.signOut();
        }
    }

    private static boolean tap(View view, String text) {
        // performClick returns false when the view has no click listener, so a matching view
        // without one lets the search go on to later siblings.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view.performClick();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // The walk is depth-first and stops at the first view whose click ran.
                if (tap(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static boolean shows(View view, String text) {
        // The same depth-first walk as tap, but it only reports whether an exact match exists.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static SelfStockFragment find(FragmentManager manager) {
        // getFragments may hold null entries, so the check below guards before looking inside one.
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof SelfStockFragment) return (SelfStockFragment) fragment;
            // Only added fragments are searched, depth-first through their child managers; null
            // means no watch-list fragment at any level.
            if (fragment != null && fragment.isAdded()) {
                SelfStockFragment inner = find(fragment.getChildFragmentManager());
                if (inner != null) return inner;
            }
        }
        return null;
    }
}
