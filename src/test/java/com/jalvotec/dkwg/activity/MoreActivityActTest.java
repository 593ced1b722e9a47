/*
 * Checks that the past-activities screen starts a pull-down refresh as soon as it opens, and that
 * the refresh ends once its list request fails. The screen is started against a local server. The
 * test then waits until the list reports refreshing, and then until the request has reached the
 * server and the refreshing state has cleared.
 */
package com.jalvotec.dkwg.activity;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvotec.dkwg.activity.setting.Screens;
import com.jalvotec.dkwg.http.LocalServer;
import com.jalvotec.notes.R;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Past activities (MoreActivityAct): the list loads by a pull-down refresh. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp")
public class MoreActivityActTest {

    @Test
    public void failedListRequestEndsTheRefresh() throws Exception {
        Screens.init();
        try (LocalServer server = new LocalServer()) {
            MoreActivityAct activity = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MoreActivityAct.class));
            PullToRefreshListView list = activity.findViewById(R.id.pull_refresh_list);
            // Waiting for the refresh to start first keeps the final check from passing before any
            // refresh has begun.
            Screens.until("the refresh to start", list::isRefreshing);
            // The server does not know the path and answers 404.
            Screens.until("the refresh to end", () -> Screens.sent(server, "/API/special/list") != null && !list.isRefreshing());
        }
    }
}
