package com.jalvotec.dkwg.activity;

import static com.jalvotec.dkwg.activity.ScreenTestSupport.initApp;
import static com.jalvotec.dkwg.activity.ScreenTestSupport.server;
import static com.jalvotec.dkwg.activity.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.http.LocalServer;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.notes.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** A signed-in reader opens a big name's profile (dkwg://bigname?id=), follows or unfollows, reads their tabs and writes to them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class BigcastDetailsActivityTest {

    /**
     * Canned profile for big name 7: notice false makes the follow button start as " 加关注 ", and
     * askPrice 10 is expected in the drawn screen as "10牛币提问".
     */
    static final String DETAIL = "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{\"userid\":\"7\",\"userName\":\"Old Wang\","
            + "\"userTitle\":\"Analyst\",\"userProfiles\":\"Twenty years in banks\",\"notice\":false,\"askPrice\":10}}";

    @Test
    public void showsProfileAndFollows() throws Exception {
        initApp();
        UserManager.getInstance().saveUserInfo(RuntimeEnvironment.getApplication(), "{\"userid\":\"100\"}");
        // Try-with-resources closes the server when the test ends, even on failure.
        try (LocalServer server = server()) {
            server.answer("/api/bigname/detail.do", DETAIL);
            server.answer("/api/bigname/notice.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":\"\"}");
            Intent intent = RouterFacade.getInstance().resolveIntent(RuntimeEnvironment.getApplication(), "dkwg://bigname?id=7");
            BigcastDetailsActivity activity = Robolectric.buildActivity(BigcastDetailsActivity.class, intent).setup().get();
            // The header is read from the activity's header field by reflection, and its views are
            // then found inside it.
            View header = ReflectionHelpers.getField(activity, "header");
            TextView name = header.findViewById(R.id.name);
            TextView follow = header.findViewById(R.id.btn_focus);
            // The profile arrives from the server after setup, so the name is awaited before the
            // other header fields are read.
            waitFor(() -> "Old Wang".contentEquals(name.getText()));
            assertEquals("Analyst", ((TextView) header.findViewById(R.id.hat)).getText().toString());
            assertEquals("Twenty years in banks", ((TextView) header.findViewById(R.id.intro)).getText().toString());
            assertEquals(" 加关注 ", follow.getText().toString());
            String drawn = ScreenTestSupport.draw(activity, "bigcast-details");
            // The check for "Old Wang\nAnalyst\n" needs the title to be drawn on the line right
            // after the name.
            assertTrue(drawn, drawn.contains("Old Wang\nAnalyst\n") && drawn.contains(" 加关注 ") && drawn.contains("Twenty years in banks")
                    && drawn.contains(activity.getString(R.string.bigcast_tab_views)) && drawn.contains("10牛币提问"));

            // A follow tap must call notice.do and turn the label into "已关注"; the label change is
            // awaited rather than read at once.
            follow.performClick();
            waitFor(() -> "已关注".contentEquals(follow.getText()));
            assertEquals("已关注", follow.getText().toString());
            // Only the request log proves the call: any entry that starts with the notice path and
            // holds bignameId=7 passes.
            assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.startsWith("/api/bigname/notice.do") && r.contains("bignameId=7")));
        } finally {
            UserManager.getInstance().logout(RuntimeEnvironment.getApplication());
        }
    }

    @Test
    public void followedBigNameIsUnfollowedAfterConfirming() throws Exception {
        initApp();
        UserManager.getInstance().saveUserInfo(RuntimeEnvironment.getApplication(), "{\"userid\":\"100\"}");
        try (LocalServer server = server()) {
            // Here the profile says notice true, so the screen opens already followed.
            server.answer("/api/bigname/detail.do", DETAIL.replace("\"notice\":false", "\"notice\":true"));
            server.answer("/api/bigname/cancelNotice.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":\"\"}");
            BigcastDetailsActivity activity = open();
            View header = ReflectionHelpers.getField(activity, "header");
            TextView follow = header.findViewById(R.id.btn_focus);
            waitFor(() -> "已关注".contentEquals(follow.getText()));

            follow.performClick();
            // Unfollowing asks for confirmation in a dialog. The test presses the button that
            // QuestionDetailsActivityTest.lastButton picks from the latest dialog's view tree, and
            // only then is cancelNotice.do expected.
            QuestionDetailsActivityTest.lastButton(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performClick();
            waitFor(() -> " 加关注 ".contentEquals(follow.getText()));
            assertEquals(" 加关注 ", follow.getText().toString());
            assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.startsWith("/api/bigname/cancelNotice.do") && r.contains("bignameId=7")));
        } finally {
            UserManager.getInstance().logout(RuntimeEnvironment.getApplication());
        }
    }

    @Test
    public void profileLoadsTheirNotesAndQuestionsAndOpensLetters() throws Exception {
        initApp();
        UserManager.getInstance().saveUserInfo(RuntimeEnvironment.getApplication(), "{\"userid\":\"100\"}");
        try (LocalServer server = server()) {
            server.answer("/api/bigname/detail.do", DETAIL);
            server.answer("/api/noteInterface/list.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":[]}");
            // Two questions, with answerFlag 0 and -1, give the list both states the drawn check
            // looks for: the waiting text and the due text.
            server.answer("/api/question/list.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":["
                    + "{\"id\":\"1\",\"questionContent\":\"Hold banks?\",\"answerName\":\"Old Wang\",\"answerFlag\":0,\"createTime\":1700000000000},"
                    + "{\"id\":\"2\",\"questionContent\":\"Sell oil?\",\"answerName\":\"Old Wang\",\"answerFlag\":-1,\"createTime\":1700000000000}]}");
            BigcastDetailsActivity activity = open();
            // Opening the profile loads the notes tab by itself; the test waits for that request
            // before checking its bignameId.
            waitFor(() -> server.requests.stream().anyMatch(r -> r.startsWith("/api/noteInterface/list.do")));
            assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.startsWith("/api/noteInterface/list.do") && r.contains("bignameId=7")));

            ((View) ReflectionHelpers.getField(activity, "mBtn3")).performClick();
            waitFor(() -> server.requests.stream().anyMatch(r -> r.startsWith("/api/question/list.do")));
            assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.startsWith("/api/question/list.do") && r.contains("bignameId=7")));
            // Waiting and expired questions show their state on the ground the adapter recolours.
            String waiting = activity.getString(R.string.question_wait_answer, "Old Wang");
            ArrayList<View> rows = new ArrayList<>();
            // findViewsWithText appends to rows, so the loop ends as soon as any view with the
            // waiting text exists.
            waitFor(() -> {
                activity.getWindow().getDecorView().findViewsWithText(rows, waiting, View.FIND_VIEWS_WITH_TEXT);
                return !rows.isEmpty();
            });
            String drawn = ScreenTestSupport.draw(activity, "bigcast-questions");
            assertTrue(drawn, drawn.contains("Hold banks?") && drawn.contains(waiting) && drawn.contains("Sell oil?") && drawn.contains(activity.getString(R.string.question_due)));

            ArrayList<View> letterButton = new ArrayList<>();
            activity.getWindow().getDecorView().findViewsWithText(letterButton, activity.getString(R.string.bigcast_private_letter), View.FIND_VIEWS_WITH_TEXT);
            // The first view labelled as the private-letter button is clicked. It must start
            // PrivateLetterActivity with userId "7", the big name's id.
            letterButton.get(0).performClick();
            Intent letters = shadowOf(activity).getNextStartedActivity();
            assertEquals(PrivateLetterActivity.class.getName(), letters.getComponent().getClassName());
            assertEquals("7", letters.getStringExtra("userId"));
        } finally {
            UserManager.getInstance().logout(RuntimeEnvironment.getApplication());
        }
    }

    /**
     * Used by the later tests: resolves the same link and runs the activity through setup, which
     * covers create, start and resume.
     */
    private static BigcastDetailsActivity open() {
        Intent intent = RouterFacade.getInstance().resolveIntent(RuntimeEnvironment.getApplication(), "dkwg://bigname?id=7");
        return Robolectric.buildActivity(BigcastDetailsActivity.class, intent).setup().get();
    }
}
