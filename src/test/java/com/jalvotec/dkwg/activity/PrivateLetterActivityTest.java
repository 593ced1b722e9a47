/*
 * Tests the private-letter conversation with one big name: loading the letters, sending one,
 * refusing to send without VIP rights, and appending pushed letters only for the open
 * conversation. Each test signs in reader 100 and answers list.do (and sendMessage.do) from a
 * local server. It then builds the activity for the big name's id 7 and logs out in finally, so
 * the sign-in does not carry into later tests. The list is read through the pull-to-refresh
 * wrapper's inner ListView, and each row's text comes from whichever bubble is visible.
 */
package com.jalvotec.dkwg.activity;

import static com.jalvotec.dkwg.activity.ScreenTestSupport.initApp;
import static com.jalvotec.dkwg.activity.ScreenTestSupport.server;
import static com.jalvotec.dkwg.activity.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.http.LocalServer;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.notes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * A VIP reader opens the private letters with a big name (from the profile, or dkwg://privateMessage?id=),
 * reads them and sends one; a reader without VIP cannot send; a pushed letter of the open conversation is appended.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class PrivateLetterActivityTest {

    /**
     * Shared envelope of a successful answer, left open after "data":. Each answer appends its
     * data and one more closing brace for the outer object, as in OK + "{...}}".
     */
    static final String OK = "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":";

    @Test
    public void showsLettersAndSendsOne() throws Exception {
        initApp();
        UserManager.getInstance().saveUserInfo(RuntimeEnvironment.getApplication(), "{\"userid\":\"100\"}");
        try (LocalServer server = server()) {
            // authority 1 lets this reader send; the two letters differ in userFlag, so both row
            // kinds are built.
            server.answer("/api/privateMessage/list.do", OK + "{\"bignameName\":\"Old Wang\",\"authority\":1,\"list\":["
                    + "{\"id\":\"1\",\"content\":\"Hello teacher\",\"sendTime\":1700000000000,\"userFlag\":0},"
                    + "{\"id\":\"2\",\"content\":\"Hello, ask away\",\"sendTime\":1700000060000,\"userFlag\":1}]}}");
            server.answer("/api/privateMessage/sendMessage.do", OK + "{\"id\":\"3\",\"content\":\"Is bank stock cheap?\",\"sendTime\":1700000120000,\"userFlag\":0}}");
            // The userId extra is the big name's id; both the list and send requests are expected
            // to carry it as bignameId=7.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivateLetterActivity.class)
                    .putExtra("userId", "7").putExtra("name", "Old Wang");
            PrivateLetterActivity activity = Robolectric.buildActivity(PrivateLetterActivity.class, intent).setup().get();
            // findViewById may return null before the screen's list view exists, hence the null
            // check before counting rows.
            waitFor(() -> listView(activity) != null && listView(activity).getAdapter().getCount() >= 2);
            assertEquals("Hello, ask away", text(listView(activity), 1));
            String list = server.requests.stream().filter(r -> r.startsWith("/api/privateMessage/list.do")).findFirst().orElse("none: " + server.requests);
            assertTrue(list, list.contains("bignameId=7"));

            ((EditText) activity.findViewById(R.id.et_content)).setText("Is bank stock cheap?");
            // The letter in the send answer must be appended as the third row and the input must
            // be cleared, as checked below.
            activity.findViewById(R.id.sendMsg).performClick();
            waitFor(() -> listView(activity).getAdapter().getCount() == 3);
            assertEquals("Is bank stock cheap?", text(listView(activity), 2));
            String send = server.requests.stream().filter(r -> r.startsWith("/api/privateMessage/sendMessage.do")).findFirst().orElse("none: " + server.requests);
            assertTrue(send, send.contains("bignameId=7"));
            assertEquals("", ((EditText) activity.findViewById(R.id.et_content)).getText().toString());
            String drawn = ScreenTestSupport.draw(activity, "private-letter");
            // The drawn texts, one per line, must begin with the back label and the big name and
            // end with the send button's label.
            assertTrue(drawn, drawn.startsWith("Back\nOld Wang\n") && drawn.contains("Hello teacher") && drawn.contains("Hello, ask away")
                    && drawn.contains("Is bank stock cheap?") && drawn.endsWith(activity.getString(R.string.word_send) + "\n"));
        } finally {
            UserManager.getInstance().logout(RuntimeEnvironment.getApplication());
        }
    }

    @Test
    public void readerWithoutVipCannotSend() throws Exception {
        initApp();
        UserManager.getInstance().saveUserInfo(RuntimeEnvironment.getApplication(), "{\"userid\":\"100\"}");
        try (LocalServer server = server()) {
            // authority 0 is the non-VIP case; with an empty list, the only thing to wait for is
            // the request itself.
            server.answer("/api/privateMessage/list.do", OK + "{\"bignameName\":\"Old Wang\",\"authority\":0,\"list\":[]}}");
            // Opened through the router this time, so the id=7 query must reach the activity as
            // the same conversation 7.
            Intent intent = RouterFacade.getInstance().resolveIntent(RuntimeEnvironment.getApplication(), "dkwg://privateMessage?id=7");
            PrivateLetterActivity activity = Robolectric.buildActivity(PrivateLetterActivity.class, intent).setup().get();
            waitFor(() -> server.requests.stream().anyMatch(r -> r.startsWith("/api/privateMessage/list.do")));
            ((EditText) activity.findViewById(R.id.et_content)).setText("Hello");
            activity.findViewById(R.id.sendMsg).performClick();
            // Gives a send request, if one were started on a worker thread, time to reach the
            // server, and lets the toast be posted, before both are checked.
            Thread.sleep(300);
            shadowOf(android.os.Looper.getMainLooper()).idle();

            assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("VIP"));
            assertTrue(server.requests.toString(), server.requests.stream().noneMatch(r -> r.startsWith("/api/privateMessage/sendMessage.do")));
        } finally {
            UserManager.getInstance().logout(RuntimeEnvironment.getApplication());
        }
    }

    @Test
    public void pushedLetterOfThisConversationIsAppended() throws Exception {
        initApp();
        UserManager.getInstance().saveUserInfo(RuntimeEnvironment.getApplication(), "{\"userid\":\"100\"}");
        try (LocalServer server = server()) {
            server.answer("/api/privateMessage/list.do", OK + "{\"bignameName\":\"Old Wang\",\"authority\":1,\"list\":["
                    + "{\"id\":\"1\",\"content\":\"Hello teacher\",\"sendTime\":1700000000000,\"userFlag\":0}]}}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivateLetterActivity.class)
                    .putExtra("userId", "7").putExtra("name", "Old Wang");
            PrivateLetterActivity activity = Robolectric.buildActivity(PrivateLetterActivity.class, intent).setup().get();
            waitFor(() -> listView(activity) != null && listView(activity).getAdapter().getCount() >= 1);

            // The push's ext.action names conversation 7, the one that is open, so its content
            // must become the second row.
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.jalvotec.dkwg.PUSH_ACTION").putExtra("push_key",
                    "{\"content\":\"Banks rally tomorrow\",\"ext\":{\"pushType\":1,\"action\":\"dkwg://privateMessage?id=7\",\"createTime\":1700000200000}}"));
            waitFor(() -> listView(activity).getAdapter().getCount() == 2);
            assertEquals("Banks rally tomorrow", text(listView(activity), 1));
        } finally {
            UserManager.getInstance().logout(RuntimeEnvironment.getApplication());
        }
    }

    @Test
    public void pushedLetterOfAnotherConversationIsNotAppended() throws Exception {
        initApp();
        UserManager.getInstance().saveUserInfo(RuntimeEnvironment.getApplication(), "{\"userid\":\"100\"}");
        try (LocalServer server = server()) {
            server.answer("/api/privateMessage/list.do", OK + "{\"bignameName\":\"Old Wang\",\"authority\":1,\"list\":["
                    + "{\"id\":\"1\",\"content\":\"Hello teacher\",\"sendTime\":1700000000000,\"userFlag\":0}]}}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivateLetterActivity.class)
                    .putExtra("userId", "7").putExtra("name", "Old Wang");
            PrivateLetterActivity activity = Robolectric.buildActivity(PrivateLetterActivity.class, intent).setup().get();
            waitFor(() -> listView(activity) != null && listView(activity).getAdapter().getCount() >= 1);

            // Id 70 begins with the open id 7, so only a match on the whole id keeps this letter
            // out of the list.
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.jalvotec.dkwg.PUSH_ACTION").putExtra("push_key",
                    "{\"content\":\"For conversation 70\",\"ext\":{\"pushType\":1,\"action\":\"dkwg://privateMessage?id=70\",\"createTime\":1700000200000}}"));
            // One idle delivers the broadcast; the count must still be 1 afterwards.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(1, listView(activity).getAdapter().getCount());
        } finally {
            UserManager.getInstance().logout(RuntimeEnvironment.getApplication());
        }
    }

    /**
     * Returns null while pull_refresh_list is absent, so callers can wait for it to appear.
     */
    private static ListView listView(PrivateLetterActivity activity) {
        android.view.View list = activity.findViewById(R.id.pull_refresh_list);
        return list == null ? null : (ListView) ((com.handmark.pulltorefresh.library.PullToRefreshListView2) list).getRefreshableView();
    }

    /** The text of the visible bubble (the reader's or the big name's) of one letter. */
    private static String text(ListView list, int position) {
        // Builds a fresh row from the adapter for the position instead of reading an on-screen
        // child, so rows are read whatever has been laid out.
        android.view.View row = list.getAdapter().getView(position, null, list);
        // The user bubble is taken when visible; otherwise the big-name bubble is read.
        android.view.View bubble = row.findViewById(R.id.ll_root_user).getVisibility() == android.view.View.VISIBLE
                ? row.findViewById(R.id.ll_root_user) : row.findViewById(R.id.ll_root_big_cast);
        return ((TextView) bubble.findViewById(R.id.content)).getText().toString();
    }
}
