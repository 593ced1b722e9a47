/*
 * Checks the follow list in two runs against the local server, each a fresh MyAttentionActivity
 * built after /api/bigname/list.do is answered. With one followed entry, the list must be
 * requested with listType=2 and shown with no header. A click on the row must start
 * BigcastDetailsActivity with the entry's userid as the id extra. With an empty answer, a second
 * request with listType=1 is expected, and the list must gain one header that holds the suggestion
 * text.
 */
package com.jalvotec.dkwg.activity.setting;

import static com.jalvotec.dkwg.activity.ScreenTestSupport.draw;
import static com.jalvotec.dkwg.activity.ScreenTestSupport.initApp;
import static com.jalvotec.dkwg.activity.ScreenTestSupport.server;
import static com.jalvotec.dkwg.activity.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvotec.dkwg.http.LocalServer;
import com.jalvotec.notes.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The user center's "my attention" lists the big names followed (a row opens the profile); with none it asks for suggestions. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp")
@RunWith(RobolectricTestRunner.class)
public class MyAttentionActivityTest {

    /**
     * Shared prefix of a success envelope; each answer appends its data value and the closing
     * brace.
     */
    static final String OK = "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":";

    @Test
    public void listsFollowedBigNamesOrAsksForSuggestions() throws Exception {
        initApp();
        try (LocalServer server = server()) {
            server.answer("/api/bigname/list.do", OK + "[{\"userid\":\"7\",\"userName\":\"Old Wang\",\"notice\":true,\"user_noticer_nums\":\"25\"}]}");
            MyAttentionActivity followed = Robolectric.buildActivity(MyAttentionActivity.class).setup().get();
            ListView list = followed.mListView;
            // The load is asynchronous, so the test waits first for the data list, then for the
            // rendered name, before drawing.
            waitFor(() -> !followed.mData.isEmpty());
            waitFor(() -> Screens.texts(followed).contains("Old Wang"));
            String texts = draw(followed, "my-follows");
            assertTrue(texts, texts.contains("我的关注") && texts.contains("Old Wang"));
            // Asking for the view at the header count builds the first data row past any header;
            // in this run the count is 0.
            View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
            assertEquals("已关注", ((TextView) row.findViewById(R.id.tv_focus)).getText().toString());
            // user_noticer_nums 25 is expected as 关注：25, and notice true as the 已关注 label.
            assertEquals("关注：25", ((TextView) row.findViewById(R.id.focus)).getText().toString());
            assertEquals(0, list.getHeaderViewsCount());
            // The first load must carry listType=2; the message lists every recorded request if it
            // does not.
            assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.startsWith("/api/bigname/list.do") && r.contains("listType=2")));
            list.performItemClick(row, list.getHeaderViewsCount(), 0);
            android.content.Intent profile = org.robolectric.Shadows.shadowOf(followed).getNextStartedActivity();
            assertEquals(com.jalvotec.dkwg.activity.BigcastDetailsActivity.class.getName(), profile.getComponent().getClassName());
            assertEquals("7", profile.getStringExtra("id"));

            // Clearing the recorded requests means the checks below see only the second activity's
            // calls; the new empty answer is registered for the same path.
            server.requests.clear();
            server.answer("/api/bigname/list.do", OK + "[]}");
            MyAttentionActivity none = Robolectric.buildActivity(MyAttentionActivity.class).setup().get();
            // With nothing followed, a further list request with listType=1 is expected, and the
            // wait covers its asynchronous send.
            waitFor(() -> server.requests.stream().anyMatch(r -> r.startsWith("/api/bigname/list.do") && r.contains("listType=1")));
            assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.startsWith("/api/bigname/list.do") && r.contains("listType=1")));
            // The suggestion text lives in exactly one header view added to the list.
            assertEquals(1, none.mListView.getHeaderViewsCount());
            waitFor(() -> Screens.texts(none).contains("You follow no one yet. Big names you may like:"));
            texts = draw(none, "my-follows-none");
            assertTrue(texts, texts.contains("You follow no one yet. Big names you may like:"));
        }
    }
}
