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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;

/** J31: dkwg://mystocks opens the watch-list page of the market tab; a logged-out user's stocks are listed with the login prompt;
 * after login the stocks added before are offered for sync and sent to the server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelfStockFragmentTest {

    @Test
    public void myStocksLinkShowsTheWatchListOfALoggedOutUser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        initApp();
        UserManager.getInstance().logout(app);
        // The tab mode (market or course) as the app's start reads it from its settings.
        CourseTabPrefs.getInstance().setEnabled(CourseTabPrefs.getInstance().loadCourseTabFlag(app));
        SelfStockDao dao = new SelfStockDao(app);
        dao.removeStocks(dao.getStocks(0));
        dao.addStock("600519", "Moutai", 0);
        Intent intent = RouterFacade.getInstance().resolveIntent(app, "dkwg://mystocks");
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        waitFor(() -> find(main.getSupportFragmentManager()) != null && find(main.getSupportFragmentManager()).sourceStocks.size() > 0);
        SelfStockFragment page = find(main.getSupportFragmentManager());
        assertNotNull(page);
        assertEquals(1, page.sourceStocks.size());
        assertEquals("600519", page.sourceStocks.get(0).getStock_code());
        assertEquals(View.GONE, page.addStockLayout.getVisibility());
        assertEquals(View.VISIBLE, page.tabLayout.getVisibility());
        assertEquals(View.VISIBLE, page.loginLayout.getVisibility());
        String drawn = ScreenTestSupport.draw(main, "watch-list");
        System.out.println("DRAWN:\n" + drawn);
    }

    @Test
    public void stocksAddedBeforeLoginAreSyncedToTheServerWhenConfirmed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalServer server = ScreenTestSupport.server()) {
            server.answer("/api/stock/self/add.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":\"\"}");
            initApp();
            Screens.signIn("{\"userid\":\"2031\",\"userName\":\"张三\"}");
            CourseTabPrefs.getInstance().setEnabled(CourseTabPrefs.getInstance().loadCourseTabFlag(app));
            SelfStockDao dao = new SelfStockDao(app);
            dao.removeStocks(dao.getStocks(0));
            dao.addStockWithSetCode("600519", 1, "Moutai", 0);
            MainActivity main = Robolectric.buildActivity(MainActivity.class, RouterFacade.getInstance().resolveIntent(app, "dkwg://mystocks")).setup().get();

            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertNotNull("no sync dialog", dialog);
            tap(dialog.getWindow().getDecorView(), "确定");
            waitFor(() -> dao.getStocks(2031).size() == 1);

            String sent = URLDecoder.decode(Screens.sent(server, "/api/stock/self/add.do"), "UTF-8");
            assertTrue(sent, sent.contains("\"code\":\"600519\"") && sent.contains("\"setCode\":\"1\""));
            assertEquals("600519", dao.getStocks(2031).get(0).getStock_code());
            assertEquals("同步成功", ShadowToast.getTextOfLatestToast());
            assertEquals(1, find(main.getSupportFragmentManager()).sourceStocks.size());
        } finally {
            Screens.signOut();
        }
    }

    private static boolean tap(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view.performClick();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tap(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static SelfStockFragment find(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof SelfStockFragment) return (SelfStockFragment) fragment;
            if (fragment != null && fragment.isAdded()) {
                SelfStockFragment inner = find(fragment.getChildFragmentManager());
                if (inner != null) return inner;
            }
        }
        return null;
    }
}
