/*
 * Tests the discussion screen for stock 600036 against local server stubs for listing, posting,
 * replying and liking. Each test starts the app and opens ShareHoldActivity with the code and name
 * extras. It waits with its own waitFor, which advances the main looper's clock so the list's
 * delayed refresh runs. Text from the comment editor is fed back through receiveResult; the screen
 * then sends the post or reply and reloads the list or updates the row. A signed-out reader who
 * taps post is sent to LoginActivity instead. Tests that sign in log out in finally.
 */
package com.jalvotec.dkwg.activity.market;

import static com.jalvotec.dkwg.activity.ScreenTestSupport.initApp;
import static com.jalvotec.dkwg.activity.ScreenTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.note.PostCommentActivity;
import com.jalvotec.dkwg.activity.setting.Screens;
import com.jalvotec.dkwg.activity.user.LoginActivity;
import com.jalvotec.dkwg.http.LocalServer;
import com.jalvotec.notes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;

/**
 * From a stock's page the reader opens its discussion: posts with their replies, and the count in the title;
 * a signed-in reader posts, replies and likes; a signed-out one is sent to login.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareHoldActivityTest {

    @Test
    public void showsPostsWithRepliesAndCount() throws Exception {
        initApp();
        try (LocalServer server = server()) {
            // One post, id 11 by Li, holds one reply by Zhao that points back to it through
            // stock_discuss_id. total is 5, more than the single post, so the title count must
            // come from total and not from the row count.
            server.answer("/api/user/stockdiscuss/list.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{\"total\":5,\"list\":["
                    + "{\"id\":11,\"content\":\"Bought more today\",\"create_time\":1700000000000,\"likes_num\":2,"
                    + "\"user\":[{\"user_name\":\"Li\"}],\"replyData\":[{\"content\":\"Me too\",\"stock_discuss_id\":11,"
                    + "\"create_time\":1700000060000,\"user_id\":3,\"user\":[{\"user_name\":\"Zhao\"}]}]}]}}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareHoldActivity.class)
                    .putExtra("code", "600036").putExtra("name", "招商银行");
            ShareHoldActivity activity = Robolectric.buildActivity(ShareHoldActivity.class, intent).setup().get();
            ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pull_refresh_list)).getRefreshableView();
            // The adapter count includes header views, so the wait needs at least one row beyond
            // them; this waitFor returns without failing on timeout, so the assertions below
            // report it.
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());

            // The title reads 论股, then the total in parentheses, then a dash and the stock name.
            assertEquals("论股 (5)- 招商银行", ((TextView) activity.findViewById(R.id.appCommonTitle_tv)).getText().toString());
            // Data rows are offset by the number of header views.
            View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
            assertEquals("Bought more today", ((TextView) row.findViewById(R.id.txt_talk_content)).getText().toString());
            ListView replies = row.findViewById(R.id.listview);
            View reply = replies.getAdapter().getView(0, null, replies);
            // A reply line is the author name, a full-width colon, then the content.
            assertEquals("Zhao：Me too", ((TextView) reply.findViewById(R.id.content)).getText().toString());
            // orElse avoids an exception when the request is missing and puts every seen request
            // in the failure message.
            String sent = server.requests.stream().filter(r -> r.startsWith("/api/user/stockdiscuss/list.do")).findFirst().orElse("none: " + server.requests);
            // The first load asks for page 1 of this stock's posts.
            assertTrue(sent, sent.contains("stockCode=600036") && sent.contains("pno=1"));
        }
    }

    @Test
    public void noPostsShowsTheEmptyView() throws Exception {
        initApp();
        try (LocalServer server = server()) {
            // total 0 with an empty list is the empty first page.
            server.answer("/api/user/stockdiscuss/list.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{\"total\":0,\"list\":[]}}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareHoldActivity.class)
                    .putExtra("code", "600036").putExtra("name", "招商银行");
            ShareHoldActivity activity = Robolectric.buildActivity(ShareHoldActivity.class, intent).setup().get();
            View list = activity.findViewById(R.id.pull_refresh_list);
            // An empty first page hides the list.
            waitFor(() -> list.getVisibility() == View.GONE);

            assertEquals(View.GONE, list.getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.emptylyt).getVisibility());
            // With total 0, the title leaves out the count.
            assertEquals("论股 - 招商银行", ((TextView) activity.findViewById(R.id.appCommonTitle_tv)).getText().toString());
        }
    }

    @Test
    public void signedInReaderPostsAndTheListReloads() throws Exception {
        initApp();
        // Saving user info with only a user id is enough here for the screen to take the signed-in
        // path.
        UserManager.getInstance().saveUserInfo(RuntimeEnvironment.getApplication(), "{\"userid\":\"100\"}");
        try (LocalServer server = server()) {
            String ok = "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":";
            server.answer("/api/user/stockdiscuss/list.do", ok + "{\"total\":0,\"list\":[]}}");
            server.answer("/api/user/stockdiscuss/add.do", ok + "\"\"}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareHoldActivity.class)
                    .putExtra("code", "600036").putExtra("name", "招商银行");
            ShareHoldActivity activity = Robolectric.buildActivity(ShareHoldActivity.class, intent).setup().get();
            View list = activity.findViewById(R.id.pull_refresh_list);
            waitFor(() -> list.getVisibility() == View.GONE);
            // Advances the looper clock one more second so work still pending on it finishes
            // before the post button is used.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

            activity.findViewById(R.id.menu_btn).performClick();
            // The post button starts PostCommentActivity, and the typed text comes back under the
            // key extra.
            Intent editor = shadowOf(activity).getNextStartedActivity();
            assertEquals(PostCommentActivity.class.getName(), editor.getComponent().getClassName());
            shadowOf(activity).receiveResult(editor, Activity.RESULT_OK, new Intent().putExtra("key", "Bought more today"));
            // The second list request is the reload after the post was accepted.
            waitFor(() -> lists(server) == 2);

            String sent = server.requests.stream().filter(r -> r.startsWith("/api/user/stockdiscuss/add.do")).findFirst().orElse("none: " + server.requests);
            // Spaces in the content are sent as %20; the stock name is sent percent-encoded as
            // UTF-8, and only its start is matched.
            assertTrue(sent, sent.contains("stockCode=600036") && sent.contains("content=Bought%20more%20today") && sent.contains("stockName=%E6%8B%9B"));
            // Exactly two list requests were made: the first load and one reload.
            assertEquals(2, lists(server));
        } finally {
            UserManager.getInstance().logout(RuntimeEnvironment.getApplication());
        }
    }

    @Test
    public void signedInReaderRepliesToAPostAndLikesIt() throws Exception {
        initApp();
        UserManager.getInstance().saveUserInfo(RuntimeEnvironment.getApplication(), "{\"userid\":\"100\"}");
        try (LocalServer server = server()) {
            String ok = "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":";
            // The post starts with no replies and 2 likes, so the reply and like results below can
            // be told apart.
            server.answer("/api/user/stockdiscuss/list.do", ok + "{\"total\":1,\"list\":[{\"id\":11,\"content\":\"Bought more today\","
                    + "\"create_time\":1700000000000,\"likes_num\":2,\"user\":[{\"user_name\":\"Li\"}],\"replyData\":[]}]}}");
            // The reply endpoint answers with the stored reply, and the screen adds that reply
            // under the post.
            server.answer("/api/user/stockdiscuss/reply/add.do", ok + "{\"content\":\"Me too\",\"stock_discuss_id\":11,"
                    + "\"create_time\":1700000060000,\"user_id\":100,\"user\":[{\"user_name\":\"Zhao\"}]}}");
            server.answer("/api/user/stockdiscuss/like.do", ok + "\"\"}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareHoldActivity.class)
                    .putExtra("code", "600036").putExtra("name", "招商银行");
            ShareHoldActivity activity = Robolectric.buildActivity(ShareHoldActivity.class, intent).setup().get();
            ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pull_refresh_list)).getRefreshableView();
            // Waits for the post's row to be a laid-out child with its reply button, because the
            // clicks go to real child views and not to adapter-built copies.
            waitFor(() -> list.getChildCount() > list.getHeaderViewsCount() && list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.comment) != null);
            long settle = System.currentTimeMillis() + 1500; // a short list also asks for its next page when its end shows
            // While the wall clock runs out, each round keeps idling the looper, so the extra page
            // request finishes before the row is touched.
            waitFor(() -> System.currentTimeMillis() > settle);

            list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.comment).performClick();
            Intent editor = shadowOf(activity).getNextStartedActivity();
            assertEquals(PostCommentActivity.class.getName(), editor.getComponent().getClassName());
            // The editor title names the author being replied to.
            assertEquals("回复：Li", editor.getStringExtra("title_tips"));
            shadowOf(activity).receiveResult(editor, Activity.RESULT_OK, new Intent().putExtra("key", "Me too"));
            // Waits both for the reply request and for the reply to appear in the row's nested
            // list.
            waitFor(() -> Screens.sent(server, "/api/user/stockdiscuss/reply/add.do") != null
                    && ((ListView) list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.listview)).getAdapter().getCount() == 1);
            ListView replies = list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.listview);
            assertEquals("Zhao：Me too", ((TextView) replies.getAdapter().getView(0, null, replies).findViewById(R.id.content)).getText().toString());
            String reply = Screens.sent(server, "/api/user/stockdiscuss/reply/add.do");
            // The reply request names post 11 and carries the content with encoded spaces.
            assertTrue(server.requests.toString(), reply != null && reply.contains("stock_discuss_id=11") && reply.contains("content=Me%20too"));

            // Liking the post must raise its shown count from 2 to 3.
            list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.goodView).performClick();
            TextView likes = list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.goodnums);
            waitFor(() -> "3".contentEquals(likes.getText()));
            assertEquals("3", likes.getText().toString());
            String like = Screens.sent(server, "/api/user/stockdiscuss/like.do");
            // The like request carries the post id.
            assertTrue(server.requests.toString(), like != null && like.contains("id=11"));
        } finally {
            UserManager.getInstance().logout(RuntimeEnvironment.getApplication());
        }
    }

    @Test
    public void signedOutReaderIsSentToLoginToPost() throws Exception {
        initApp();
        UserManager.getInstance().logout(RuntimeEnvironment.getApplication());
        try (LocalServer server = server()) {
            server.answer("/api/user/stockdiscuss/list.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{\"total\":0,\"list\":[]}}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareHoldActivity.class)
                    .putExtra("code", "600036").putExtra("name", "招商银行");
            ShareHoldActivity activity = Robolectric.buildActivity(ShareHoldActivity.class, intent).setup().get();
            // The post button is tapped without a signed-in user.
            activity.findViewById(R.id.menu_btn).performClick();

            assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            // Only the login screen was started, not the editor as well.
            assertEquals(null, shadowOf(activity).getNextStartedActivity());
        }
    }

    /**
     * Counts the list requests the server has seen so far.
     */
    private static long lists(LocalServer server) {
        return server.requests.stream().filter(r -> r.startsWith("/api/user/stockdiscuss/list.do")).count();
    }

    /** Runs the main looper with its clock (the list starts its refresh after a delay) until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Unlike the other waitFor helpers, this one returns silently on timeout, so callers
        // assert afterwards. Each round advances the looper clock by 50 ms with idleFor, so
        // delayed posts run, then sleeps 20 ms of wall time.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }
}
