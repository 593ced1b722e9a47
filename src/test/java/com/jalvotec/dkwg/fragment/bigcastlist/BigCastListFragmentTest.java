/*
 * Hosts the big-name list fragment in a bare FragmentActivity against a local server and reads its
 * rows through the adapter of the pull-to-refresh list. One test changes the server's answer and
 * refreshes, expecting the new list to replace the old one. The other serves a 20-entry page and
 * then an empty one, and expects load-more to show the end footer. The helpers read the adapter
 * rather than drawn views.
 */
package com.jalvotec.dkwg.fragment.bigcastlist;

import static com.jalvotec.dkwg.activity.ScreenTestSupport.initApp;
import static com.jalvotec.dkwg.activity.ScreenTestSupport.server;
import static com.jalvotec.dkwg.activity.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView2;
import com.jalvotec.dkwg.entity.Bigcast;
import com.jalvotec.dkwg.http.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The big-name list: a pull to refresh shows the server's list anew; an empty page ends the list. */
@RunWith(RobolectricTestRunner.class)
public class BigCastListFragmentTest {

    /**
     * A success envelope left open at its data field; each answer appends the data and then the
     * closing brace.
     */
    static final String OK = "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":";

    @Test
    public void pullToRefreshReplacesTheList() throws Exception {
        initApp();
        try (LocalServer server = server()) {
            server.answer("/api/bigname/list.do", OK + "[{\"userid\":\"1\",\"userName\":\"Old Wang\"},{\"userid\":\"2\",\"userName\":\"Old Li\"}]}");
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            BigCastListFragment fragment = new BigCastListFragment();
            // commitNow adds the fragment at once, so its view exists for the lookup below.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            // The pull-to-refresh list is the second child of the fragment's root view.
            ListView list = ((PullToRefreshListView2) ((ViewGroup) fragment.getView()).getChildAt(1)).getRefreshableView();
            waitFor(() -> names(list).size() == 2);

            server.answer("/api/bigname/list.do", OK + "[{\"userid\":\"3\",\"userName\":\"Old Zhao\"},{\"userid\":\"1\",\"userName\":\"Old Wang\"}]}");
            fragment.onRefresh(null);
            waitFor(() -> names(list).contains("Old Zhao"));
            // An appended refresh would read [Old Wang, Old Li, Old Zhao, Old Wang]; only a
            // replacement gives exactly these two names in the server's order.
            assertEquals("[Old Zhao, Old Wang]", names(list).toString());
        }
    }

    @Test
    public void loadMoreOnAnEmptyPageEndsTheList() throws Exception {
        initApp();
        try (LocalServer server = server()) {
            StringBuilder page = new StringBuilder();
            for (int i = 1; i <= 20; i++) {
                // The comma goes before every entry except the first, so for i = 1 and 2 this
                // builds {...Name 1},{...Name 2} and the array stays valid JSON.
                page.append(i > 1 ? "," : "").append("{\"userid\":\"").append(i).append("\",\"userName\":\"Name ").append(i).append("\"}");
            }
            server.answer("/api/bigname/list.do", OK + "[" + page + "]}");
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            BigCastListFragment fragment = new BigCastListFragment();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            ListView list = ((PullToRefreshListView2) ((ViewGroup) fragment.getView()).getChildAt(1)).getRefreshableView();
            waitFor(() -> names(list).size() == 20);

            // The page after the last full one is empty.
            server.answer("/api/bigname/list.do", OK + "[]}");
            fragment.loadmore();
            waitFor(() -> "没有更多数据了".equals(footer(list)));
            assertEquals("没有更多数据了", footer(list));
        }
    }

    private static String footer(ListView list) {
        // The last adapter position holds the footer; building it with no convertView gives its
        // current text, or null when it is not a TextView.
        View last = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        return last instanceof TextView ? ((TextView) last).getText().toString() : null;
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        // Header and footer rows are skipped, so only Bigcast items are cast.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            names.add(((Bigcast) list.getAdapter().getItem(i)).userName);
        }
        return names;
    }
}
