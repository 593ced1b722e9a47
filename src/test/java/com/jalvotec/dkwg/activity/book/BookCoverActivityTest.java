/*
 * Drives the book cover for book 7 against a LocalServer that answers each API path with canned
 * JSON. The cover loads the book detail and comments on open, the chapter list and chapter detail
 * behind the start-reading button, the order check and pay request behind the pay window, and the
 * comment save. The cover does not run the screens it reaches. The test takes each started intent
 * from the shadow activity, then builds that screen itself or feeds a result back with
 * receiveResult. The helpers read the server's request log, collect a dialog's texts, and poll
 * with waitFor while idling the main looper.
 */
package com.jalvotec.dkwg.activity.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.os.Looper;
import android.widget.TextView;

import com.jalvotec.dkwg.activity.note.PostCommentActivity;
import com.jalvotec.dkwg.activity.setting.Screens;
import com.jalvotec.dkwg.http.LocalServer;
import com.jalvotec.dkwg.init.InitManager;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.notes.R;

import com.jalvotec.dkwg.activity.ScreenTestSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Book cover (dkwg://retailCampsDetail?id=): loads the book and its first comments; reading a chapter
 * not yet paid for opens the pay window, and a payment the server refuses for lack of coins offers a recharge.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp")
public class BookCoverActivityTest {

    /**
     * Book 7 with status "1", which the cover shows as 连载中. Its last-chapter preview is HTML whose
     * bold tag is dropped on screen, leaving 量在价先.
     */
    private static final String BOOK = "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":"
            + "{\"bookid\":\"7\",\"name\":\"散户兵法\",\"title\":\"十讲读懂盘口\",\"userName\":\"老李\",\"userTitle\":\"分析师\","
            + "\"status\":\"1\",\"lastPart\":\"2\",\"lastChapter\":\"5\",\"lastChapterTitle\":\"看懂量能\","
            + "\"lastChapterShortContent\":\"<b>量在价先</b>\",\"lastUpdateTime\":1600000000000,\"noticeNum\":\"3\",\"myNotice\":\"0\"}}";
    /**
     * An empty comment page (total 0), used where comments don't matter or the empty tip is
     * wanted.
     */
    private static final String COMMENTS = "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":"
            + "{\"total\":0,\"list\":[]}}";

    /**
     * Two comments with total 2 make the comment heading read Hot comments(2).
     */
    @Test
    public void coverShowsBookAndAsksForComments() throws Exception {
        // Clears the static InitManager field by reflection so the init below starts on a fresh
        // instance.
        Field initData = InitManager.class.getDeclaredField("instance");
        initData.setAccessible(true);
        initData.set(null, null);
        InitManager.getInstance().init(RuntimeEnvironment.getApplication(), (ok, entity) -> { });
        try (LocalServer server = new LocalServer()) {
            server.answer("/api/book/detail.do", BOOK).answer("/api/book/commentList.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":"
                    + "{\"total\":2,\"list\":[{\"id\":\"c1\",\"userName\":\"小王\",\"content\":\"讲得透彻\",\"createTime\":\"1600000000000\",\"agreeNum\":\"3\",\"iBest\":\"0\"},"
                    + "{\"id\":\"c2\",\"userName\":\"小赵\",\"content\":\"量能一章最好\",\"createTime\":\"1600000100000\",\"agreeNum\":\"1\",\"iBest\":\"0\"}]}}");
            Intent intent = RouterFacade.getInstance().resolveIntent(RuntimeEnvironment.getApplication(), "dkwg://retailCampsDetail?id=7");
            BookCoverActivity activity = Robolectric.buildActivity(BookCoverActivity.class, intent).setup().get();
            TextView title = activity.findViewById(R.id.retail_camp_title);
            TextView comments = activity.findViewById(R.id.comment_title);
            // Waits for both loads: the title from detail.do and the comment count from
            // commentList.do.
            waitFor(() -> "散户兵法".contentEquals(title.getText()) && "Hot comments(2)".contentEquals(comments.getText()));
            assertEquals("连载中", ((TextView) activity.findViewById(R.id.retail_camp_course_state)).getText().toString());
            assertEquals("量在价先", ((TextView) activity.findViewById(R.id.retail_camp_course_content)).getText().toString());
            assertTrue(request(server, "/api/book/detail.do").contains("bookid=7"));
            // The text that ScreenTestSupport.draw returns for the rendered cover must hold the
            // book name, state, preview, both buttons and the first comment.
            String drawn = ScreenTestSupport.draw(activity, "book_cover");
            for (String shown : new String[] {"散户兵法", "连载中", "量在价先", "开始阅读", "全部课程", "讲得透彻"}) {
                assertTrue(shown + " in " + drawn, drawn.contains(shown));
            }
            assertTrue(request(server, "/api/book/commentList.do").contains("bookid=7"));
        }
    }

    /**
     * Chapter 71 has perm 0, and contentDetail.do answers errcode 1001 with a price of 30 and one
     * payment type, so the cover opens BookPayWindow. pay.do then answers 501 with 余额不足, which
     * must bring up the low-balance dialog.
     */
    @Test
    public void chapterNotPaidForOpensPayWindowAndRefusedPaymentOffersRecharge() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Field initData = InitManager.class.getDeclaredField("instance");
        initData.setAccessible(true);
        initData.set(null, null);
        InitManager.getInstance().init(app, (ok, entity) -> { });
        try (LocalServer server = new LocalServer()) {
            // The chapter list holds a part heading (type 1, id 70) before the chapter itself
            // (type 2, id 71).
            server.answer("/api/book/detail.do", BOOK).answer("/api/book/commentList.do", COMMENTS)
                    .answer("/api/book/chapterList.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":["
                            + "{\"id\":\"70\",\"bookid\":\"7\",\"title\":\"第一部\",\"type\":\"1\",\"perm\":1},"
                            + "{\"id\":\"71\",\"bookid\":\"7\",\"title\":\"盘口语言\",\"type\":\"2\",\"perm\":0}]}")
                    .answer("/api/book/contentDetail.do", "{\"errcode\":\"1001\",\"status\":\"0\",\"errmessage\":\"请购买\",\"data\":"
                            + "{\"price\":30,\"title\":\"盘口语言\",\"partNum\":\"1\",\"chapterNum\":\"1\",\"userid\":\"9\",\"cert_code\":\"c9\","
                            + "\"enablePayModel\":[{\"name\":\"牛币\",\"type\":1,\"num\":100}]}}")
                    .answer("/api/business/pay/confirmingOrder.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{\"status\":0}}")
                    .answer("/api/business/book/pay.do", "{\"errcode\":\"501\",\"status\":\"0\",\"errmessage\":\"余额不足\",\"data\":\"\"}");
            BookCoverActivity cover = Robolectric.buildActivity(BookCoverActivity.class,
                    RouterFacade.getInstance().resolveIntent(app, "dkwg://retailCampsDetail?id=7")).setup().get();
            waitFor(() -> "散户兵法".contentEquals(((TextView) cover.findViewById(R.id.retail_camp_title)).getText()));
            Thread.sleep(1000); // the order check ignores a second tap within one second of the last
            // Taps the start-reading button.
            cover.findViewById(R.id.start_red).performClick();
            // The pay window is started for a result, so the test waits on that queue rather than
            // on plainly started activities.
            waitFor(() -> shadowOf(cover).peekNextStartedActivityForResult() != null);
            Intent payIntent = shadowOf(cover).getNextStartedActivityForResult().intent;
            assertEquals(BookPayWindow.class.getName(), payIntent.getComponent().getClassName());
            // The first chapter detail requested is 71, not the heading 70.
            assertTrue(request(server, "/api/book/contentDetail.do").contains("chapterId=71"));

            // Built by the test from the captured intent, since the cover's start call does not
            // create it here.
            BookPayWindow pay = Robolectric.buildActivity(BookPayWindow.class, payIntent).setup().get();
            // The title joins partNum 1 and chapterNum 1 with the chapter title.
            assertEquals("第1章第1节  盘口语言", ((TextView) pay.findViewById(R.id.content_title)).getText().toString());
            ViewGroup rows = pay.findViewById(R.id.chooseGroup);
            // The price 30 is followed by the pay type name from enablePayModel.
            assertEquals("30牛币", ((TextView) rows.findViewById(R.id.price)).getText().toString());
            // Selects the only pay row, then confirms.
            rows.findViewById(R.id.content).performClick();
            pay.findViewById(R.id.okey).performClick();
            // Waits until pay.do has been requested and some dialog has been shown.
            waitFor(() -> request(server, "/api/business/book/pay.do") != null && ShadowDialog.getLatestDialog() != null);
            assertTrue(request(server, "/api/business/book/pay.do").contains("chapterId=71"));
            // The dialog must carry the balances_lack_tips text.
            assertTrue(dialogTexts().contains(app.getString(R.string.balances_lack_tips)));
            // A refused payment leaves the pay window open.
            assertFalse(pay.isFinishing());
        }
    }

    /**
     * With no comments the cover shows the empty tip. Tapping it opens PostCommentActivity, and
     * its returned text is saved as a top-level comment on book 7.
     */
    @Test
    public void firstCommentIsWrittenAndPostedForTheBook() throws Exception {
        Screens.signIn("{\"userid\":\"2031\",\"userName\":\"张三\"}");
        try (LocalServer server = new LocalServer()) {
            server.answer("/api/book/detail.do", BOOK).answer("/api/book/commentList.do", COMMENTS)
                    .answer("/api/book/saveComment.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"评论成功\",\"data\":\"\"}");
            BookCoverActivity activity = (BookCoverActivity) Screens.open("dkwg://retailCampsDetail?id=7");
            Screens.until("the empty comment tip", () -> Screens.texts(activity).contains("还没有评论，快来发表你的看法吧"));
            Screens.tap(activity, "还没有评论，快来发表你的看法吧");
            Intent write = shadowOf(activity).getNextStartedActivity();
            assertEquals(PostCommentActivity.class.getName(), write.getComponent().getClassName());
            // Answers the editor as if it returned RESULT_OK with the text in extra 'key'.
            shadowOf(activity).receiveResult(write, Activity.RESULT_OK, new Intent().putExtra("key", "写得好"));
            Screens.until("the comment sent", () -> Screens.sent(server, "/api/book/saveComment.do") != null);
            String sent = Screens.sent(server, "/api/book/saveComment.do");
            // level=1 without parentId marks a comment on the book itself, not a reply.
            assertTrue(sent, sent.contains("bookid=7") && sent.contains("level=1") && !sent.contains("parentId"));
            // The toast repeats the server's errmessage.
            Screens.until("the server's message", () -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    /**
     * The same unpaid chapter 71, but pay.do answers errcode 0, so the pay window closes and the
     * cover opens the reader.
     */
    @Test
    public void paidChapterOpensTheReaderAtThatChapter() throws Exception {
        Screens.init();
        try (LocalServer server = new LocalServer()) {
            server.answer("/api/book/detail.do", BOOK).answer("/api/book/commentList.do", COMMENTS)
                    .answer("/api/book/chapterList.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":["
                            + "{\"id\":\"71\",\"bookid\":\"7\",\"title\":\"盘口语言\",\"type\":\"2\",\"perm\":0}]}")
                    .answer("/api/book/contentDetail.do", "{\"errcode\":\"1001\",\"status\":\"0\",\"errmessage\":\"请购买\",\"data\":"
                            + "{\"price\":30,\"title\":\"盘口语言\",\"userid\":\"9\",\"cert_code\":\"c9\",\"enablePayModel\":[{\"name\":\"牛币\",\"type\":1,\"num\":100}]}}")
                    .answer("/api/business/pay/confirmingOrder.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{\"status\":0}}")
                    .answer("/api/business/book/pay.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":\"\"}");
            BookCoverActivity cover = (BookCoverActivity) Screens.open("dkwg://retailCampsDetail?id=7");
            waitFor(() -> "散户兵法".contentEquals(((TextView) cover.findViewById(R.id.retail_camp_title)).getText()));
            Thread.sleep(1000); // the order check ignores a second tap within one second of the last
            cover.findViewById(R.id.start_red).performClick();
            waitFor(() -> shadowOf(cover).peekNextStartedActivityForResult() != null);
            Intent payIntent = shadowOf(cover).getNextStartedActivityForResult().intent;
            BookPayWindow pay = Screens.start(payIntent);
            ((ViewGroup) pay.findViewById(R.id.chooseGroup)).findViewById(R.id.content).performClick();
            pay.findViewById(R.id.okey).performClick();
            // A successful payment finishes the pay window.
            waitFor(pay::isFinishing);
            // Hands the pay window's result code and intent back to the cover, which must then
            // start BookDetailsActivity for chapter 71.
            shadowOf(cover).receiveResult(payIntent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
            Intent reader = shadowOf(cover).getNextStartedActivity();
            assertEquals(BookDetailsActivity.class.getName(), reader.getComponent().getClassName());
            assertEquals("71", reader.getStringExtra("chapterid"));
        }
    }

    /**
     * Gathers the text of every TextView in the latest dialog's window. A dialog must already have
     * been shown, or getLatestDialog() is null and the call throws.
     */
    static List<String> dialogTexts() {
        List<String> texts = new ArrayList<String>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), texts);
        return texts;
    }

    /**
     * Depth-first walk that adds each TextView's text before visiting its children, so texts come
     * in layout order.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /**
     * Returns the first logged request for exactly this path, matched together with the '?' that
     * starts the query so longer paths sharing the prefix don't match. It returns null when no
     * such request was sent, which the waitFor conditions rely on.
     */
    static String request(LocalServer server, String path) {
        return server.requests.stream().filter(r -> r.startsWith(path + "?")).findFirst().orElse(null);
    }

    /**
     * Polls every 50 ms, idling the main looper each time, and throws AssertionError after 10
     * seconds without the condition holding.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
