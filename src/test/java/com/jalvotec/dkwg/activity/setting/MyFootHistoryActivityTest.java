/*
 * Runs the footprints screen against the local server, reusing MyCollectionActivityTest.waitFor to
 * advance the looper while the list loads. The first tab must request notes with list_type=3 and
 * note_type=1 and show the trimmed title. A click on the row must open NoteDetailsActivity with
 * the id taken from the row's content_action. Requests are cleared before the tab switch, so the
 * note_type=2 check sees only the request sent for the second tab.
 */
package com.jalvotec.dkwg.activity.setting;

import static com.jalvotec.dkwg.activity.ScreenTestSupport.draw;
import static com.jalvotec.dkwg.activity.ScreenTestSupport.initApp;
import static com.jalvotec.dkwg.activity.ScreenTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView2;
import com.jalvotec.dkwg.activity.note.NoteDetailsActivity;
import com.jalvotec.dkwg.fragment.FootHistoryFragment;
import com.jalvotec.dkwg.http.LocalServer;
import com.jalvotec.notes.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The browsing history ("my footprints") lists the notes read; a row opens its note; the second tab asks for videos seen. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp")
@RunWith(RobolectricTestRunner.class)
public class MyFootHistoryActivityTest {

    static final String OK = "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":";

    @Test
    public void listsNotesReadOpensOneAndSwitchesTab() throws Exception {
        initApp();
        try (LocalServer server = server()) {
            server.answer("/api/noteInterface/list.do", OK + "[{\"title\":\" Banks look cheap \",\"create_time\":\"1700000000000\","
                    + "\"content_action\":\"dkwg://note?id=42\"}]}");
            MyFootHistoryActivity activity = Robolectric.buildActivity(MyFootHistoryActivity.class).setup().get();
            // The adapter count must exceed the header count, so at least one data row exists
            // rather than headers alone.
            MyCollectionActivityTest.waitFor(() -> list(activity) != null && list(activity).getAdapter() != null
                    && list(activity).getAdapter().getCount() > list(activity).getHeaderViewsCount());
            MyCollectionActivityTest.waitFor(() -> Screens.texts(activity).contains("Banks look cheap"));
            String texts = draw(activity, "footprints");
            assertTrue(texts, texts.contains("我的足迹") && texts.contains("Banks look cheap"));
            ListView list = list(activity);
            // The first data row sits at the adapter position equal to the header count.
            int row = list.getHeaderViewsCount();
            View view = list.getAdapter().getView(row, null, list);
            assertEquals("Banks look cheap", ((TextView) view.findViewById(R.id.title)).getText().toString());
            String sent = Screens.sent(server, "/api/noteInterface/list.do");
            assertTrue(server.requests.toString(), sent != null && sent.contains("list_type=3") && sent.contains("note_type=1"));

            // The click handler is expected to start the note screen from the row's
            // content_action.
            list.performItemClick(view, row, row);
            Intent note = shadowOf(activity).getNextStartedActivity();
            assertEquals(NoteDetailsActivity.class.getName(), note.getComponent().getClassName());
            assertEquals("42", note.getStringExtra("id"));

            // Clearing first means the wait below can only be satisfied by the request sent after
            // the tab tap.
            server.requests.clear();
            Screens.tap(activity, "看过的");
            MyCollectionActivityTest.waitFor(() -> Screens.sent(server, "/api/noteInterface/list.do") != null);
            sent = Screens.sent(server, "/api/noteInterface/list.do");
            assertTrue(server.requests.toString(), sent != null && sent.contains("note_type=2"));
        }
    }

    /**
     * Unlike the collection helper, this also requires a FootHistoryFragment, so other visible
     * fragments are skipped. It returns null until such a fragment is visible with a view.
     */
    private static ListView list(MyFootHistoryActivity activity) {
        for (android.support.v4.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FootHistoryFragment && fragment.isVisible() && fragment.getView() != null) {
                return ((PullToRefreshListView2) fragment.getView().findViewById(R.id.pull_refresh_list)).getRefreshableView();
            }
        }
        return null;
    }
}
