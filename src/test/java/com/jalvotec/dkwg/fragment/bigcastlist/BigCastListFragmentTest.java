package com.jalvotec.dkwg.fragment.bigcastlist;

import static com.jalvotec.dkwg.activity.ScreenTestSupport.initApp;
import static com.jalvotec.dkwg.activity.ScreenTestSupport.server;
import static com.jalvotec.dkwg.activity.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView2;
import com.jalvotec.dkwg.entity.Bigcast;
import com.jalvotec.dkwg.http.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The big-name list: a pull to refresh shows the server's list anew. */
@RunWith(RobolectricTestRunner.class)
public class BigCastListFragmentTest {

    static final String OK = "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":";

    @Test
    public void pullToRefreshReplacesTheList() throws Exception {
        initApp();
        try (LocalServer server = server()) {
            server.answer("/api/bigname/list.do", OK + "[{\"userid\":\"1\",\"userName\":\"Old Wang\"},{\"userid\":\"2\",\"userName\":\"Old Li\"}]}");
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            BigCastListFragment fragment = new BigCastListFragment();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            ListView list = ((PullToRefreshListView2) ((ViewGroup) fragment.getView()).getChildAt(1)).getRefreshableView();
            waitFor(() -> names(list).size() == 2);

            server.answer("/api/bigname/list.do", OK + "[{\"userid\":\"3\",\"userName\":\"Old Zhao\"},{\"userid\":\"1\",\"userName\":\"Old Wang\"}]}");
            fragment.onRefresh(null);
            waitFor(() -> names(list).contains("Old Zhao"));
            assertEquals("[Old Zhao, Old Wang]", names(list).toString());
        }
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            names.add(((Bigcast) list.getAdapter().getItem(i)).userName);
        }
        return names;
    }
}
