package com.jalvotec.dkwg.activity;

import static com.jalvotec.dkwg.activity.ScreenTestSupport.initApp;
import static com.jalvotec.dkwg.activity.ScreenTestSupport.server;
import static com.jalvotec.dkwg.activity.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.note.PostCommentActivity;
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
import org.robolectric.shadows.ShadowDialog;

/** A reader opens a question (dkwg://questionStock?id=); a paid answer shows its price, a bought one its text; a reader pays, asks a follow-up, collects. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class QuestionDetailsActivityTest {

    /**
     * Opens the answer envelope up to data and leaves it unclosed. Callers append the data value
     * and a closing brace, so OK + "\"40\"}" sends data "40".
     */
    static final String OK = "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":";

    /**
     * Permission 0 makes an unpaid answer and 1 a readable one. readPrice 2, askPrice 10 and
     * answerUserId 7 are what the assertions expect.
     */
    static String question(int permission) {
        return "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{\"id\":\"3\",\"questionContent\":\"Hold or sell?\","
                + "\"questionerName\":\"Ann\",\"answerName\":\"Old Wang\",\"answerTitle\":\"Analyst\",\"answerUserId\":\"7\","
                + "\"answerContent\":\"Hold until spring\",\"answerTime\":1700000000000,\"readPrice\":2,\"askPrice\":10,"
                + "\"permission\":" + permission + ",\"notice\":false,\"collect\":false}}";
    }

    @Test
    public void unpaidAnswerShowsPriceAndPaidAnswerShowsText() throws Exception {
        initApp();
        try (LocalServer server = server()) {
            server.answer("/api/question/detail.do", question(0));
            // With permission 0 the pay bar shows and no answer text is expected.
            QuestionDetailsActivity unpaid = open();
            TextView name = unpaid.findViewById(R.id.name);
            waitFor(() -> "Old Wang".contentEquals(name.getText()));
            assertEquals("来自Ann的问题", ((TextView) unpaid.findViewById(R.id.quizzer)).getText().toString());
            assertEquals(View.VISIBLE, unpaid.findViewById(R.id.pay_layout).getVisibility());
            // The price line is the string resource filled with readPrice 2.
            assertEquals(unpaid.getString(R.string.question_pay_text, 2), ((TextView) unpaid.findViewById(R.id.price)).getText().toString());
            // The ask button shows askPrice 10 followed by the coin unit.
            assertEquals("10牛币提问", ((TextView) unpaid.findViewById(R.id.menu_text)).getText().toString());
            // The first detail request is taken; if there is none, the string lists every request,
            // so a failure shows what was sent.
            String sent = server.requests.stream().filter(r -> r.startsWith("/api/question/detail.do")).findFirst().orElse("none: " + server.requests);
            assertTrue(sent, sent.contains("id=3"));

            // The same path is re-answered with permission 1, and a fresh screen is opened to load
            // it.
            server.answer("/api/question/detail.do", question(1));
            QuestionDetailsActivity paid = open();
            View answer = paid.findViewById(R.id.content_layout);
            TextView paidName = paid.findViewById(R.id.name);
            waitFor(() -> "Old Wang".contentEquals(paidName.getText()));
            assertEquals(View.VISIBLE, answer.getVisibility());
            assertEquals(View.GONE, paid.findViewById(R.id.pay_layout).getVisibility());
            assertTrue(((TextView) answer.findViewById(R.id.content)).getText().toString().contains("Hold until spring"));
        }
    }

    /** The follow-up ask: coins checked, order confirmed, the editor opens, the typed question is sent after the refund notice. */
    @Test
    public void signedInReaderAsksTheAnswererAFollowUp() throws Exception {
        initApp();
        // Resets the order-confirmation throttle, so the tap below is not dropped.
        allowOrderConfirmation();
        // User id 100 signs a reader in for this test.
        UserManager.getInstance().saveUserInfo(RuntimeEnvironment.getApplication(), "{\"userid\":\"100\"}");
        try (LocalServer server = server()) {
            // Adds certCode c7 and raises askPrice to 15, so the ask button and the editor tip
            // must both show 15.
            server.answer("/api/question/detail.do", question(1).replace("\"id\":\"3\"", "\"id\":\"3\",\"certCode\":\"c7\"").replace("\"askPrice\":10", "\"askPrice\":15"));
            // The coin balance answer is 40, which is not below the ask price of 15.
            server.answer("/api/user/queryCoin.do", OK + "\"40\"}");
            // The order-confirmation answer carries status 0.
            server.answer("/api/business/pay/confirmingOrder.do", OK + "{\"status\":0}}");
            server.answer("/api/question/submit.do", OK + "\"\"}");
            QuestionDetailsActivity activity = open();
            TextView name = activity.findViewById(R.id.name);
            waitFor(() -> "Old Wang".contentEquals(name.getText()));
            String page = ScreenTestSupport.draw(activity, "question-details");
            assertTrue(page, page.contains("问答详情\n") && page.contains("Hold or sell?") && page.contains("Hold until spring") && page.contains("15牛币提问"));

            activity.findViewById(R.id.menu_btn).performClick();
            // A one-element array lets the polling lambda store the started intent.
            Intent[] opened = new Intent[1];
            // Polls because the editor is started only after the coin and order answers arrive.
            waitFor(() -> (opened[0] = shadowOf(activity).getNextStartedActivity()) != null);
            assertEquals(PostCommentActivity.class.getName(), opened[0].getComponent().getClassName());
            // Robolectric does not start the editor, so it is built from the recorded intent.
            PostCommentActivity editor = Robolectric.buildActivity(PostCommentActivity.class, opened[0]).setup().get();
            ((TextView) editor.findViewById(R.id.content)).setText("Will banks rise");
            String drawn = ScreenTestSupport.draw(editor, "question-ask-editor");
            // The editor's tip must hold the ask price, 15, from the detail answer.
            assertTrue(drawn, drawn.contains(editor.getString(R.string.question_title_tips, "15")) && drawn.contains("Will banks rise"));
            editor.findViewById(R.id.post).performClick();
            assertTrue(editor.isFinishing());
            // Hands the editor's result back to the detail screen, which Robolectric does not do
            // by itself.
            shadowOf(activity).receiveResult(opened[0], shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
            // Confirms the refund notice by clicking the dialog's last clickable view. This is
            // what lets the submit request go out.
            lastButton(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performClick();
            waitFor(() -> server.requests.stream().anyMatch(r -> r.startsWith("/api/question/submit.do")));

            String sent = server.requests.stream().filter(r -> r.startsWith("/api/question/submit.do")).findFirst().orElse("none: " + server.requests);
            // teacherId 7 comes from answerUserId. The content is checked only by its first word.
            assertTrue(sent, sent.contains("teacherId=7") && sent.contains("questionContent=Will"));
        } finally {
            // Logging out in finally keeps the signed-in user from leaking into later tests.
            UserManager.getInstance().logout(RuntimeEnvironment.getApplication());
        }
    }

    @Test
    public void readerCollectsAndSharesTheQuestionFromTheTitleBar() throws Exception {
        initApp();
        UserManager.getInstance().saveUserInfo(RuntimeEnvironment.getApplication(), "{\"userid\":\"100\"}");
        try (LocalServer server = server()) {
            server.answer("/api/question/detail.do", question(1));
            server.answer("/api/question/collect.do", OK + "\"\"}");
            QuestionDetailsActivity activity = open();
            TextView name = activity.findViewById(R.id.name);
            waitFor(() -> "Old Wang".contentEquals(name.getText()));

            activity.findViewById(R.id.collect_layout).performClick();
            // Polls until the collect answer has been applied and the title is selected.
            waitFor(() -> activity.findViewById(R.id.collect_title).isSelected());
            assertTrue(activity.findViewById(R.id.collect_title).isSelected());
            // The collect request must carry the question id 3.
            assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.startsWith("/api/question/collect.do") && r.contains("id=3")));

            activity.findViewById(R.id.share_layout).performClick();
            // The share sheet is a separate activity, so its intent is read from the recorded
            // starts.
            Intent share = shadowOf(activity).getNextStartedActivity();
            assertEquals(SharePopupWindow.class.getName(), share.getComponent().getClassName());
            String extras = String.valueOf(share.getExtras());
            // The extras are checked as text for a share link to question.html with id 3.
            assertTrue(extras, extras.contains("question.html?id=3"));
        } finally {
            UserManager.getInstance().logout(RuntimeEnvironment.getApplication());
        }
    }

    @Test
    public void signedInReaderPaysAndTheAnswerOpens() throws Exception {
        initApp();
        allowOrderConfirmation();
        // User info carries a balance of 20 coins, matching the one pay model offered below.
        UserManager.getInstance().saveUserInfo(RuntimeEnvironment.getApplication(), "{\"userid\":\"100\",\"coin\":\"20\"}");
        try (LocalServer server = server()) {
            // Adds certCode q7 and a single pay model, type 1 for 20 coins, and removes the answer
            // text, so it can come only from the pay answer.
            server.answer("/api/question/detail.do", question(0).replace("\"id\":\"3\",", "\"id\":\"3\",\"certCode\":\"q7\","
                    + "\"enablePayModel\":[{\"type\":1,\"name\":\"牛币\",\"num\":20}],").replace("\"answerContent\":\"Hold until spring\",", ""));
            server.answer("/api/business/pay/confirmingOrder.do", OK + "{\"status\":0}}");
            // The pay answer returns the answer text that the screen must show.
            server.answer("/api/question/pay.do", OK + "{\"answerContent\":\"Hold until spring\"}}");
            QuestionDetailsActivity activity = open();
            TextView name = activity.findViewById(R.id.name);
            waitFor(() -> "Old Wang".contentEquals(name.getText()));

            activity.findViewById(R.id.pay_layout).performClick();
            Intent[] window = new Intent[1];
            waitFor(() -> (window[0] = shadowOf(activity).getNextStartedActivity()) != null);
            assertEquals(PayChooseWindow.class.getName(), window[0].getComponent().getClassName());
            // The pay chooser is built from its recorded intent; content selects the method and
            // okey confirms.
            PayChooseWindow payWindow = Robolectric.buildActivity(PayChooseWindow.class, window[0]).setup().get();
            payWindow.findViewById(R.id.content).performClick();
            payWindow.findViewById(R.id.okey).performClick();
            waitFor(payWindow::isFinishing);
            // Returns the chooser's result to the detail screen, where the pay request and the
            // answer display follow.
            shadowOf(activity).receiveResult(window[0], shadowOf(payWindow).getResultCode(), shadowOf(payWindow).getResultIntent());

            assertEquals(View.GONE, activity.findViewById(R.id.pay_layout).getVisibility());
            assertTrue(((TextView) activity.findViewById(R.id.content_layout).findViewById(R.id.content)).getText().toString().contains("Hold until spring"));
            // The pay request must carry id 3 and type 1, the type of the only pay model offered.
            assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.startsWith("/api/question/pay.do") && r.contains("id=3") && r.contains("type=1")));
        } finally {
            UserManager.getInstance().logout(RuntimeEnvironment.getApplication());
        }
    }

    /** The confirm button: the last clickable view of the dialog. */
    static View lastButton(View view) {
        // Walks the tree depth-first; any clickable view found later replaces an earlier one. With
        // clickable children A then B it returns B, and it returns null if nothing is clickable.
        View found = view.isClickable() ? view : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = lastButton(((ViewGroup) view).getChildAt(i));
                if (child != null) found = child;
            }
        }
        return found;
    }

    private static QuestionDetailsActivity open() {
        // Opening through the router link means id 3 reaches the screen from the link's query.
        Intent intent = RouterFacade.getInstance().resolveIntent(RuntimeEnvironment.getApplication(), "dkwg://questionStock?id=3");
        return Robolectric.buildActivity(QuestionDetailsActivity.class, intent).setup().get();
    }

    /** The order confirmation ignores a tap within a second of the last one, which may have been another test's. */
    public static void allowOrderConfirmation() {
        // Sets the throttle's static last-click time to 0, so the next tap counts as outside the
        // one-second window.
        org.robolectric.util.ReflectionHelpers.setStaticField(com.jalvotec.pay.helper.ConfirmingHelper.class, "lastClickTime", 0L);
    }
}
