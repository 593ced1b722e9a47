/*
 * Robolectric tests drive the search-result course list against a LocalServer that gives a fixed
 * JSON answer for each path. Each test calls Screens.init, then starts the activity with the
 * search key and type 0. It waits for the list to fill, then checks the request the server
 * received, the drawn rows, and what a tap or a scroll does. The second test changes the server's
 * answer between loads, so page 2 fails once and then succeeds. The test can then check that the
 * failed page is asked for again.
 */
package com.jalvotec.dkwg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView2;
import com.jalvotec.dkwg.activity.setting.Screens;
import com.jalvotec.dkwg.http.LocalServer;
import com.jalvotec.notes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

/**
 * "More" courses of a search (search result -> CourseMoreActivity): the matching courses by pages, a tap opens one;
 * a page that failed to load is asked for again on the next scroll.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp")
public class CourseMoreActivityTest {

    @Test
    public void searchedCoursesAreListedAndOpen() throws Exception {
        Screens.init();
        try (LocalServer server = new LocalServer()) {
            // A single result row; its id "12" is the value the tap must hand on to the details
            // screen.
            server.answer("/api/search.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":["
                    + "{\"id\":\"12\",\"note_title\":\"均线入门\",\"note_summry\":\"五日线与十日线\",\"note_author_name\":\"老王\"}]}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseMoreActivity.class)
                    .putExtra("key", "均线").putExtra("type", 0);
            CourseMoreActivity activity = Screens.start(intent);
            ListView list = ((PullToRefreshListView2) activity.findViewById(R.id.pull_refresh_list)).getRefreshableView();
            // The adapter counts header and footer views too, so the wait needs more items than
            // those alone, meaning at least one course row.
            Screens.until("the courses", () -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
            // Screens.sent returns what the server received on this path; type 0 must go out as
            // type=course, and the first load must ask for pageNo=1.
            String sent = Screens.sent(server, "/api/search.do");
            assertTrue(sent, sent.contains("type=course") && sent.contains("pageNo=1"));
            // Adapter positions put the header rows first, so the first course sits at the header
            // count.
            int first = list.getHeaderViewsCount();
            TextView title = list.getAdapter().getView(first, null, list).findViewById(R.id.title);
            assertEquals("均线入门", title.getText().toString());
            // draw renders the activity and returns its text; the title is "搜索 - " followed by the
            // key "均线".
            String drawn = ScreenTestSupport.draw(activity, "course_more");
            assertTrue(drawn, drawn.contains("搜索 - 均线") && drawn.contains("均线入门"));

            // The row is clicked by its adapter position, with a null view and id 0, just as the
            // list would report it.
            list.performItemClick(null, first, 0);
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(CourseDetailsActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals("12", opened.getStringExtra("id"));
        }
    }

    @Test
    public void aPageThatFailedToLoadIsAskedForAgain() throws Exception {
        Screens.init();
        try (LocalServer server = new LocalServer()) {
            StringBuilder courses = new StringBuilder();
            // Builds ten courses with ids and titles 1 to 10 as the first page; the later asserts
            // expect the next load to ask for pageNo=2.
            for (int i = 1; i <= 10; i++) {
                courses.append(i > 1 ? "," : "").append("{\"id\":\"").append(i).append("\",\"note_title\":\"均线第").append(i).append("课\"}");
            }
            server.answer("/api/search.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":[" + courses + "]}");
            CourseMoreActivity activity = Screens.start(new Intent(RuntimeEnvironment.getApplication(), CourseMoreActivity.class)
                    .putExtra("key", "均线").putExtra("type", 0));
            PullToRefreshListView2 refresh = activity.findViewById(R.id.pull_refresh_list);
            ListView list = refresh.getRefreshableView();
            // mData is the activity's own loaded course list, read directly to know when page 1 is
            // in.
            Screens.until("the first page", () -> activity.mData.size() == 10);

            // From here every search gets an error body, so the next page load fails.
            server.answer("/api/search.do", "{\"errcode\":\"1\",\"status\":\"0\",\"errmessage\":\"网络异常\",\"data\":\"\"}");
            // onScroll with first visible 0 and the visible count equal to the total count reports
            // the list's end as on screen. The idle state that follows lets the widget start
            // loading the next page.
            refresh.onScroll(list, 0, list.getCount(), list.getCount());
            refresh.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            // The footer is the adapter's last position; after the failure its text must read
            // "加载失败".
            Screens.until("the failure in the footer",
                    () -> "加载失败".contentEquals(((TextView) list.getAdapter().getView(list.getCount() - 1, null, list)).getText()));

            // The server now answers with one more course, id 11, so the retried load can succeed.
            server.answer("/api/search.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":["
                    + "{\"id\":\"11\",\"note_title\":\"均线第11课\"}]}");
            refresh.onScroll(list, 0, list.getCount(), list.getCount());
            refresh.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            // 10 rows from page 1 plus 1 from the retried page gives 11.
            Screens.until("the page asked for again", () -> activity.mData.size() == 11);
            // server.requests holds each path with its query; the prefix filter keeps only search
            // calls.
            List<String> asked = server.requests.stream().filter(r -> r.startsWith("/api/search.do?")).collect(Collectors.toList());
            // Three searches: page 1, the failed page 2, and page 2 again. The retry asks for
            // pageNo=2, not 3.
            assertEquals(3, asked.size());
            assertTrue(asked.get(1), asked.get(1).contains("pageNo=2"));
            assertTrue(asked.get(2), asked.get(2).contains("pageNo=2"));
        }
    }
}
