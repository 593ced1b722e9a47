package com.jalvotec.dkwg.fragment.selfstock;

import static com.jalvotec.dkwg.activity.ScreenTestSupport.initApp;
import static com.jalvotec.dkwg.activity.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.jalvotec.dkwg.account.SelfStockDao;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.MainActivity;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.util.CourseTabPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J31: dkwg://mystocks opens the watch-list page of the market tab; a logged-out user's stocks are listed with the login prompt. */
@RunWith(RobolectricTestRunner.class)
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
