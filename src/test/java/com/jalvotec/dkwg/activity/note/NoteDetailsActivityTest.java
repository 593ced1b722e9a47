package com.jalvotec.dkwg.activity.note;

import static com.jalvotec.dkwg.activity.ScreenTestSupport.initApp;
import static com.jalvotec.dkwg.activity.ScreenTestSupport.server;
import static com.jalvotec.dkwg.activity.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.AddWxActivity;
import com.jalvotec.dkwg.activity.PayChooseWindow;
import com.jalvotec.dkwg.activity.QuestionDetailsActivityTest;
import com.jalvotec.dkwg.activity.SharePopupWindow;
import com.jalvotec.dkwg.activity.VideoActivity;
import com.jalvotec.dkwg.activity.setting.Screens;
import com.jalvotec.dkwg.activity.user.LoginActivity;
import com.jalvotec.dkwg.http.LocalServer;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.activity.ScreenTestSupport;
import com.jalvotec.notes.R;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * A reader opens a note (dkwg://note?id=): author, free summary, pay button and comments; paying asks a
 * signed-out reader to sign in; a free note shows its body and plays its attached video; a signed-in reader pays
 * with coins, comments, collects and shares.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class NoteDetailsActivityTest {

    /**
     * Success envelope up to the data value; callers append the data and a closing brace.
     */
    static final String OK = "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":";

    /**
     * authority "0" with note_price "9" gives a locked note. The pay button shows payText and the
     * free part shows free_note_content.
     */
    static final String PAID_NOTE = "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{"
            + "\"noteid\":\"42\",\"note_author_name\":\"Old Wang\",\"note_authorid\":\"7\",\"user_title\":\"Analyst\","
            + "\"note_type\":\"1\",\"authority\":\"0\",\"note_price\":\"9\",\"payText\":\"Pay 9 coins to read\","
            + "\"free_note_content\":\"Banks look cheap\",\"pay_guide\":\"Why now\",\"note_time\":\"1700000000000\","
            + "\"reader_nums\":12,\"satisfied_nums\":3,\"isNotice\":0,\"mycollected\":\"0\",\"mysatisfied\":\"0\"}}";

    @Test
    public void opensPaidNoteWithSummaryPayButtonAndComments() throws Exception {
        initApp();
        try (LocalServer server = server()) {
            server.answer("/api/noteInterface/detail.do", PAID_NOTE);
            server.answer("/api/noteInterface/queryComments.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":"
                    + "{\"total\":1,\"list\":[{\"id\":\"5\",\"commenterName\":\"Li\",\"commentContent\":\"Agreed\",\"commentLev\":\"1\",\"createTime\":\"1700000000000\"}]}}");
            // The router turns the link into the details intent; the noteid=42 the server receives
            // comes from the link's id.
            Intent intent = RouterFacade.getInstance().resolveIntent(RuntimeEnvironment.getApplication(), "dkwg://note?id=42");
            NoteDetailsActivity activity = Robolectric.buildActivity(NoteDetailsActivity.class, intent).setup().get();
            TextView pay = activity.findViewById(R.id.pay_button);
            // The detail and the comments come from separate requests, so the wait covers both the
            // pay label and the single comment.
            waitFor(() -> "Pay 9 coins to read".contentEquals(pay.getText()) && activity.mNoteCommentsAdapter.getCount() == 1);

            assertEquals(View.VISIBLE, pay.getVisibility());
            assertEquals("Pay 9 coins to read", pay.getText().toString());
            assertTrue(((TextView) activity.findViewById(R.id.note_summry)).getText().toString().contains("Banks look cheap"));
            assertEquals("Old Wang", ((TextView) activity.findViewById(R.id.name)).getText().toString());
            assertEquals("Analyst", ((TextView) activity.findViewById(R.id.hat)).getText().toString());
            // Building the row with a null convertView reads the adapter's output directly,
            // without the ListView having laid out its children.
            View comment = activity.mNoteCommentsAdapter.getView(0, null, activity.listView);
            assertEquals("Agreed", ((TextView) comment.findViewById(R.id.txt_talk_content)).getText().toString());
            // orElse turns a missing request into a failure message that lists every request
            // received.
            String sent = server.requests.stream().filter(r -> r.startsWith("/api/noteInterface/detail.do")).findFirst().orElse("none: " + server.requests);
            assertTrue(sent, sent.contains("noteid=42"));
            String drawn = ScreenTestSupport.draw(activity, "note-details");
            // The dump's order is checked as well as its content: the back label and page title
            // come first, and the write-comment hint comes last.
            assertTrue(drawn, drawn.startsWith("Back\n观点详情\n") && drawn.contains("Old Wang\nAnalyst\n") && drawn.contains("Banks look cheap")
                    && drawn.contains("Pay 9 coins to read\n") && drawn.contains("Agreed\n") && drawn.endsWith(activity.getString(R.string.note_write_comment) + "\n"));
        }
    }

    @Test
    public void payingWithoutSignInOpensLogin() throws Exception {
        initApp();
        // Logging out first guarantees a signed-out reader whatever state earlier tests left.
        UserManager.getInstance().logout(RuntimeEnvironment.getApplication());
        try (LocalServer server = server()) {
            server.answer("/api/noteInterface/detail.do", PAID_NOTE);
            Intent intent = RouterFacade.getInstance().resolveIntent(RuntimeEnvironment.getApplication(), "dkwg://note?id=42");
            NoteDetailsActivity activity = Robolectric.buildActivity(NoteDetailsActivity.class, intent).setup().get();
            TextView pay = activity.findViewById(R.id.pay_button);
            waitFor(() -> "Pay 9 coins to read".contentEquals(pay.getText()));
            pay.performClick();

            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
            // The login screen opens before any pay request is made.
            assertTrue(server.requests.toString(), server.requests.stream().noneMatch(r -> r.startsWith("/api/business/note/pay.do")));
        }
    }

    @Test
    public void freeNoteHidesPayButtonAndPlaysItsVideo() throws Exception {
        initApp();
        try (LocalServer server = server()) {
            // Each inserted fragment ends with a comma and goes right after the noteid field, so
            // the JSON stays valid. The note becomes readable and gains a body and a video.
            server.answer("/api/noteInterface/detail.do", PAID_NOTE.replace("\"authority\":\"0\"", "\"authority\":\"1\"")
                    .replace("\"noteid\":\"42\",", "\"noteid\":\"42\",\"note_content\":\"<p>All three picks</p>\","
                            + "\"video\":{\"video_name\":\"Why banks\",\"video_url\":\"http://127.0.0.1:8080/v.mp4\",\"video_img\":\"\"},"));
            Intent intent = RouterFacade.getInstance().resolveIntent(RuntimeEnvironment.getApplication(), "dkwg://note?id=42");
            NoteDetailsActivity activity = Robolectric.buildActivity(NoteDetailsActivity.class, intent).setup().get();
            View videoLayout = activity.findViewById(R.id.video_layout);
            TextView videoName = videoLayout.findViewById(R.id.name);
            waitFor(() -> "Why banks".contentEquals(videoName.getText()));

            assertEquals(View.GONE, activity.findViewById(R.id.pay_button).getVisibility());
            assertEquals(View.VISIBLE, videoLayout.getVisibility());
            // Tapping the video starts VideoActivity with the video_url as its url extra. Building
            // that activity below checks it sets up a player view.
            videoLayout.findViewById(R.id.video).performClick();
            Intent video = shadowOf(activity).getNextStartedActivity();
            assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
            assertEquals("http://127.0.0.1:8080/v.mp4", video.getStringExtra("url"));
            assertTrue(Robolectric.buildActivity(VideoActivity.class, video).setup().get().findViewById(R.id.player) != null);
        }
    }

    @Test
    public void signedInReaderPaysWithCoinsAndTheBodyOpens() throws Exception {
        initApp();
        QuestionDetailsActivityTest.allowOrderConfirmation();
        // The user holds 20 coins against the price of 9.
        UserManager.getInstance().saveUserInfo(RuntimeEnvironment.getApplication(), "{\"userid\":\"100\",\"coin\":\"20\"}");
        try (LocalServer server = server()) {
            // Adds one pay model, of type 1, and a service contact whose number and text must
            // appear in the tip at the end of the body.
            server.answer("/api/noteInterface/detail.do", PAID_NOTE.replace("\"noteid\":\"42\",",
                    "\"noteid\":\"42\",\"cert_code\":\"n7\",\"enablePayModel\":[{\"type\":1,\"name\":\"牛币\",\"num\":0}],"
                    + "\"kfInfo\":{\"number\":\"8001\",\"tpl\":\"Add our service WeChat for the daily picks\"},"));
            server.answer("/api/business/pay/confirmingOrder.do", OK + "{\"status\":0}}");
            server.answer("/api/business/note/pay.do", OK + "{\"note_content\":\"<p>All three picks</p>\"}}");
            NoteDetailsActivity activity = open();
            TextView pay = activity.findViewById(R.id.pay_button);
            waitFor(() -> "Pay 9 coins to read".contentEquals(pay.getText()));
            pay.performClick();
            // A one-element array lets the lambda store the started intent, since a lambda cannot
            // assign a local variable.
            Intent[] window = new Intent[1];
            waitFor(() -> (window[0] = shadowOf(activity).getNextStartedActivity()) != null);
            assertEquals(PayChooseWindow.class.getName(), window[0].getComponent().getClassName());

            // Tapping content picks the single pay model and okey confirms it. The window finishes
            // once paying is done, and pay.do must carry the note id and the model's type 1.
            PayChooseWindow payWindow = Robolectric.buildActivity(PayChooseWindow.class, window[0]).setup().get();
            payWindow.findViewById(R.id.content).performClick();
            payWindow.findViewById(R.id.okey).performClick();
            waitFor(payWindow::isFinishing);
            String sent = Screens.sent(server, "/api/business/note/pay.do");
            assertTrue(server.requests.toString(), sent != null && sent.contains("noteid=42") && sent.contains("type=1"));
            // Activities built separately in Robolectric do not pass results to each other, so the
            // test hands the window's result back to the details screen by hand.
            shadowOf(activity).receiveResult(window[0], shadowOf(payWindow).getResultCode(), shadowOf(payWindow).getResultIntent());
            // mContentView is private and is read by reflection to inspect what the WebView was
            // given.
            WebView body = ReflectionHelpers.getField(activity, "mContentView");
            waitFor(() -> shadowOf(body).getLastLoadDataWithBaseURL() != null);

            assertEquals(View.GONE, pay.getVisibility());
            assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("All three picks"));
            // The body ends with the service WeChat tip (asset web/wxzl.html); its link opens the page to add the number.
            Element tip = Jsoup.parse(shadowOf(body).getLastLoadDataWithBaseURL().data).body().children().last();
            assertEquals(tip.outerHtml(), "dkwg://addwx?id=8001", tip.select("a").attr("href"));
            assertEquals("Add our service WeChat for the daily picks", tip.text());
            assertTrue(shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, tip.select("a").attr("href")));
            Intent addWx = shadowOf(activity).getNextStartedActivity();
            assertEquals(AddWxActivity.class.getName(), addWx.getComponent().getClassName());
            String drawn = ScreenTestSupport.draw(Robolectric.buildActivity(AddWxActivity.class, addWx).setup().get(), "note-add-wx");
            assertTrue(drawn, drawn.contains("8001\n"));
        } finally {
            UserManager.getInstance().logout(RuntimeEnvironment.getApplication());
        }
    }

    @Test
    public void signedInReaderCommentsCollectsAndShares() throws Exception {
        initApp();
        // A user id alone is enough to sign in for commenting and collecting; no coins are needed
        // because the note is made readable below.
        UserManager.getInstance().saveUserInfo(RuntimeEnvironment.getApplication(), "{\"userid\":\"100\"}");
        try (LocalServer server = server()) {
            server.answer("/api/noteInterface/detail.do", PAID_NOTE.replace("\"authority\":\"0\"", "\"authority\":\"1\""));
            server.answer("/api/noteInterface/saveComment.do", OK + "\"\"}");
            server.answer("/api/noteInterface/collect.do", OK + "\"\"}");
            NoteDetailsActivity activity = open();
            TextView name = activity.findViewById(R.id.name);
            waitFor(() -> "Old Wang".contentEquals(name.getText()));

            // The menu button opens the comment editor. Its result carries the text under "key",
            // and the screen then posts it to saveComment.do.
            activity.findViewById(R.id.menu_btn).performClick();
            Intent editor = shadowOf(activity).getNextStartedActivity();
            assertEquals(PostCommentActivity.class.getName(), editor.getComponent().getClassName());
            shadowOf(activity).receiveResult(editor, Activity.RESULT_OK, new Intent().putExtra("key", "Agreed"));
            waitFor(() -> Screens.sent(server, "/api/noteInterface/saveComment.do") != null);
            String comment = Screens.sent(server, "/api/noteInterface/saveComment.do");
            assertTrue(server.requests.toString(), comment != null && comment.contains("noteid=42") && comment.contains("commentContent=Agreed"));

            // collect_title becomes selected after the tap; the wait covers the collect.do round
            // trip.
            activity.findViewById(R.id.collect_layout).performClick();
            waitFor(() -> activity.findViewById(R.id.collect_title).isSelected());
            assertTrue(activity.findViewById(R.id.collect_title).isSelected());
            String collect = Screens.sent(server, "/api/noteInterface/collect.do");
            assertTrue(server.requests.toString(), collect != null && collect.contains("noteid=42"));

            activity.findViewById(R.id.share_layout).performClick();
            Intent share = shadowOf(activity).getNextStartedActivity();
            assertEquals(SharePopupWindow.class.getName(), share.getComponent().getClassName());
        } finally {
            UserManager.getInstance().logout(RuntimeEnvironment.getApplication());
        }
    }

    /**
     * Opens the details screen for note 42 through the router, as the first tests do inline.
     */
    private static NoteDetailsActivity open() {
        Intent intent = RouterFacade.getInstance().resolveIntent(RuntimeEnvironment.getApplication(), "dkwg://note?id=42");
        return Robolectric.buildActivity(NoteDetailsActivity.class, intent).setup().get();
    }

}
