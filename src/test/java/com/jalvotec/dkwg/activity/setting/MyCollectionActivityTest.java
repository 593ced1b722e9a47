/*
 * Runs the collection screen against the local server. The list is read from whichever tab
 * fragment is visible, because the activity holds its tabs as fragments. The notes tab must
 * request /api/noteInterface/list.do with list_type=7 and page_no=1, and show the author and
 * title. An empty answer must reveal the no-data layout. Tapping the Q&A tab must request
 * /api/question/list.do with listType=4. The waitFor declared here advances the main looper clock,
 * and MyFootHistoryActivityTest uses it too.
 */
package com.jalvotec.dkwg.activity.setting;

import static com.jalvotec.dkwg.activity.ScreenTestSupport.draw;
import static com.jalvotec.dkwg.activity.ScreenTestSupport.initApp;
import static com.jalvotec.dkwg.activity.ScreenTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView2;
import com.jalvotec.dkwg.http.LocalServer;
import com.jalvotec.notes.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The user center's "my collection" opens on the collected notes; with none it says so; the Q&A tab lists collected questions. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp")
@RunWith(RobolectricTestRunner.class)
public class MyCollectionActivityTest {

    /**
     * Shared prefix of a success envelope; each answer appends its data value and the closing
     * brace.
     */
    static final String OK = "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":";

    @Test
    public void showsCollectedNotesOrTheEmptyHint() throws Exception {
        initApp();
        try (LocalServer server = server()) {
            // A single note row; only the author, the title and the request parameters are checked
            // below.
            server.answer("/api/noteInterface/list.do", OK + "[{\"content_type\":1,\"contentid\":\"42\",\"user_name\":\"Old Wang\","
                    + "\"userid\":\"7\",\"title\":\"Banks look cheap\",\"summry\":\"Three picks\",\"create_time\":1700000000000,"
                    + "\"content_action\":\"dkwg://note?id=42\"}]}");
            MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
            // The list is looked up again on each poll, because the fragment and its view may not
            // exist yet and the lookup returns null until they do.
            waitFor(() -> list(activity) != null && list(activity).getAdapter() != null && list(activity).getAdapter().getCount() > 0);
            waitFor(() -> Screens.texts(activity).contains("Banks look cheap"));
            String texts = draw(activity, "my-collection");
            assertTrue(texts, texts.contains("我的收藏") && texts.contains("Old Wang") && texts.contains("Banks look cheap"));
            ListView list = list(activity);
            View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
            assertEquals("Old Wang", ((TextView) row.findViewById(R.id.text_teachername)).getText().toString());
            // Takes the first recorded note-list request. If there is none, the fallback text
            // contains neither parameter, so the assertion fails and prints every request sent.
            String sent = server.requests.stream().filter(r -> r.startsWith("/api/noteInterface/list.do")).findFirst().orElse("none: " + server.requests);
            assertTrue(sent, sent.contains("list_type=7") && sent.contains("page_no=1"));

            // The second activity reuses the same server, now answering with an empty data array.
            server.answer("/api/noteInterface/list.do", OK + "[]}");
            MyCollectionActivity empty = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
            View noData = empty.findViewById(R.id.no_data_layout);
            // The empty hint appears only after the load completes, so the test waits for it to
            // become visible.
            waitFor(() -> noData.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, noData.getVisibility());
            assertEquals("您还没有收藏,快去收藏吧", ((TextView) empty.findViewById(R.id.nodata_txt)).getText().toString());
        }
    }

    @Test
    public void questionsTabListsCollectedQuestions() throws Exception {
        initApp();
        try (LocalServer server = server()) {
            // The notes tab still loads when the screen opens, so it gets an empty answer before
            // the Q&A tab is tapped.
            server.answer("/api/noteInterface/list.do", OK + "[]}");
            // questionContent is padded with spaces, and the row is expected to show it trimmed as
            // Hold or sell?.
            server.answer("/api/question/list.do", OK + "[{\"questionid\":\"3\",\"questionContent\":\" Hold or sell? \",\"answerName\":\"Old Wang\","
                    + "\"answerTime\":1700000000000,\"permission\":1,\"answerContent\":\"Hold until spring\"}]}");
            MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
            Screens.tap(activity, "问答");
            waitFor(() -> list(activity) != null && list(activity).getAdapter() != null && list(activity).getAdapter().getCount() > 0);
            ListView list = list(activity);
            View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);

            assertEquals("Hold or sell?", ((TextView) row.findViewById(R.id.question)).getText().toString());
            assertEquals("Hold until spring", ((TextView) row.findViewById(R.id.content)).getText().toString());
            String sent = Screens.sent(server, "/api/question/list.do");
            assertTrue(server.requests.toString(), sent != null && sent.contains("listType=4"));
        }
    }

    /**
     * Returns the refreshable ListView of the first visible fragment that has a view, or null
     * while none does. The visibility check picks the current tab, because hidden tab fragments
     * are also in the manager's list.
     */
    private static ListView list(MyCollectionActivity activity) {
        for (android.support.v4.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible() && fragment.getView() != null) {
                return ((PullToRefreshListView2) fragment.getView().findViewById(R.id.pull_refresh_list)).getRefreshableView();
            }
        }
        return null;
    }

    /** Runs the main looper with its clock (the list starts its refresh after a delay) until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Calls to waitFor in this class resolve to this method rather than the static import,
        // since a member method shadows a single static import. It gives up silently after ten
        // seconds, and the caller's next assertion then reports the failure.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // idleFor advances the paused looper clock by 50 ms and runs the tasks that fall due,
            // such as the delayed refresh. The real sleep lets work on other threads, such as the
            // HTTP call, progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }
}
