/*
 * Tests of the note editor. fill() builds WriteNoteActivity and types the free part, the pay guide
 * and a price of 5 into the simple-note form. Each test then supplies a body by answering the
 * content editor's start intent with a result, taps post, and checks the toast, whether the screen
 * finished, and what reached note_submit.do. The news test switches the form through the title
 * menu to the message fragment, whose page has its own title, subtitle, editor and post views. The
 * last test runs WriteNoteContentActivity alone to check it returns the body it was given under
 * KEY.
 */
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
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.jalvotec.dkwg.http.LocalServer;
import com.jalvotec.notes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** An author writes a simple note (free part, pay guide, body from the editor) and publishes it; a news note picked from the title menu is sent as type 3. */
@RunWith(RobolectricTestRunner.class)
public class WriteNoteActivityTest {

    /**
     * 89 characters, inside the 60 to 100 range the free part must have; "Too short" has 9 and is
     * refused.
     */
    static final String FREE = "Banks trade below book value while their dividends stay high; here are the ones to watch.";
    static final String GUIDE = "Read my three picks";

    @Test
    public void publishesSimpleNoteAndCloses() throws Exception {
        initApp();
        try (LocalServer server = server()) {
            server.answer("/api/noteInterface/note_submit.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":\"\"}");
            WriteNoteActivity activity = fill(FREE);
            StringBuilder body = new StringBuilder();
            while (body.length() < 200) body.append("Dividend yield over five percent. ");
            activity.findViewById(R.id.edit_content).performClick();
            Intent editor = shadowOf(activity).getNextStartedActivity();
            assertEquals(WriteNoteContentActivity.class.getName(), editor.getComponent().getClassName());
            // The editor's result hands the body over under "key", the same key
            // WriteNoteContentActivity.KEY is checked against below.
            shadowOf(activity).receiveResult(editor, Activity.RESULT_OK, new Intent().putExtra("key", body.toString()));

            activity.findViewById(R.id.post).performClick();
            // The screen closes only after a successful submit, so the wait ends once the empty
            // success answer is handled.
            waitFor(activity::isFinishing);

            assertTrue(ShadowToast.getTextOfLatestToast() + " " + server.requests, activity.isFinishing());
            String sent = server.requests.stream().filter(r -> r.startsWith("/api/noteInterface/note_submit.do")).findFirst().get();
            // note_type=1 marks the simple note, note_price=5 comes from read_value, and the
            // content starts with the body sentence.
            assertTrue(sent, sent.contains("note_type=1") && sent.contains("note_price=5") && sent.contains("note_content=Dividend"));
        }
    }

    @Test
    public void tooShortFreePartIsRefusedWithoutRequest() throws Exception {
        initApp();
        try (LocalServer server = server()) {
            WriteNoteActivity activity = fill("Too short");
            activity.findViewById(R.id.post).performClick();
            // A refusal offers no condition to wait for, so the test sleeps briefly, then runs the
            // main looper to show any toast or request the tap could have caused.
            Thread.sleep(300);
            shadowOf(android.os.Looper.getMainLooper()).idle();

            assertEquals("免费内容字数应在60到100个字之间", ShadowToast.getTextOfLatestToast());
            assertTrue(server.requests.toString(), server.requests.stream().noneMatch(r -> r.startsWith("/api/noteInterface/note_submit.do")));
        }
    }

    @Test
    public void newsNoteChosenFromTheTitleMenuIsSentAsTypeThreeAndAnErrorIsShown() throws Exception {
        initApp();
        try (LocalServer server = server()) {
            // An error answer, errcode "1"; the screen is expected to show errmessage as a toast
            // and stay open.
            server.answer("/api/noteInterface/note_submit.do", "{\"errcode\":\"1\",\"status\":\"0\",\"errmessage\":\"Title already used\",\"data\":\"\"}");
            WriteNoteActivity activity = Robolectric.buildActivity(WriteNoteActivity.class).setup().get();
            // Tapping the title opens a popup menu. The test calls its click listener with the
            // message item directly, which switches the form to the news page.
            activity.findViewById(R.id.appCommonTitle_tv).performClick();
            PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
            shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.message));
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals("资讯", ((TextView) activity.findViewById(R.id.appCommonTitle_tv)).getText().toString());

            // The news fields belong to the fragment's own view, not to the activity's simple-note
            // form.
            View page = activity.mMessageFragment.getView();
            ((EditText) page.findViewById(R.id.title)).setText("Why banks look cheap now");
            ((EditText) page.findViewById(R.id.sub_title)).setText(FREE);
            StringBuilder body = new StringBuilder();
            while (body.length() < 200) body.append("Dividend yield over five percent. ");
            page.findViewById(R.id.edit_content).performClick();
            // The next started activity is the body editor opened by the tap above, and it is
            // answered at once with the body.
            shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("key", body.toString()));
            page.findViewById(R.id.post).performClick();
            waitFor(() -> "Title already used".equals(ShadowToast.getTextOfLatestToast()));

            assertEquals("Title already used", ShadowToast.getTextOfLatestToast());
            assertTrue(!activity.isFinishing());
            String sent = server.requests.stream().filter(r -> r.startsWith("/api/noteInterface/note_submit.do")).findFirst().orElse("none: " + server.requests);
            // note_type=3 marks the news note, and note_title carries the typed title; its first
            // word is checked.
            assertTrue(sent, sent.contains("note_type=3") && sent.contains("note_title=Why"));
        }
    }

    @Test
    public void editorHandsBackTheBodyItWasGiven() {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), WriteNoteContentActivity.class)
                .putExtra(WriteNoteContentActivity.KEY, "<b>Body</b>");
        WriteNoteContentActivity editor = Robolectric.buildActivity(WriteNoteContentActivity.class, intent).setup().get();
        editor.findViewById(R.id.post).performClick();

        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals("<b>Body</b>", shadowOf(editor).getResultIntent().getStringExtra(WriteNoteContentActivity.KEY));
    }

    /**
     * Idling after setup runs what the setup posted to the main looper before the fields are
     * filled. The price "5" becomes note_price=5 in the request.
     */
    private static WriteNoteActivity fill(String free) {
        WriteNoteActivity activity = Robolectric.buildActivity(WriteNoteActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.sub_title)).setText(free);
        ((EditText) activity.findViewById(R.id.pay_guide)).setText(GUIDE);
        ((EditText) activity.findViewById(R.id.read_value)).setText("5");
        return activity;
    }
}
