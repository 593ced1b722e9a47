/*
 * Opens the stock calendar against a local server that answers the new-share list with an empty
 * page, then triggers load-more on the calendar fragment directly. The pages helper filters the
 * server's recorded requests down to that list's path. The test waits for exactly one such request
 * and checks that it asks for page 2.
 */
package com.jalvotec.dkwg.fragment;

import static com.jalvotec.dkwg.activity.ScreenTestSupport.initApp;
import static com.jalvotec.dkwg.activity.ScreenTestSupport.server;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.jalvotec.dkwg.activity.StockCalendarActivity;
import com.jalvotec.dkwg.activity.setting.Screens;
import com.jalvotec.dkwg.http.LocalServer;
import com.jalvotec.notes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

/** The new-share calendar asks for the next page when the list is scrolled to its end. */
@RunWith(RobolectricTestRunner.class)
public class NewStockCalendarFragmentTest {

    @Test
    public void loadMoreAsksForTheNextPage() throws Exception {
        initApp();
        try (LocalServer s = server()) {
            s.answer("/front/stock/getNewStockApplyInfo.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":[]}");
            Activity calendar = Screens.start(new Intent(RuntimeEnvironment.getApplication(), StockCalendarActivity.class));
            // The fragment is looked up in the activity's calendar container so that its load-more
            // hook can be called without scrolling.
            NewStockCalendarFragment fragment = (NewStockCalendarFragment)
                    ((FragmentActivity) calendar).getSupportFragmentManager().findFragmentById(R.id.calendar_container);
            fragment.onLastItemVisible();
            Screens.until("next page", () -> pages(s).size() == 1);
            assertTrue(pages(s).toString(), pages(s).get(0).contains("pageNo=2"));
        }
    }

    private static List<String> pages(LocalServer s) {
        // Recorded requests begin with their path, so a prefix match keeps every request for the
        // list whatever its query.
        return s.requests.stream().filter(r -> r.startsWith("/front/stock/getNewStockApplyInfo.do")).collect(Collectors.toList());
    }
}
