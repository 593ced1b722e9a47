/*
 * Drives the all-comments screen for book 7 against a LocalServer that answers each API path with
 * canned JSON, checking paging and the reload after a new comment is posted. Each test resets and
 * initialises the InitManager singleton and opens the screen through the router link. It then
 * repeats three steps: set the next commentList.do answer, trigger a load, and poll with waitFor
 * until the adapter count changes. The server's request log is read afterwards to check the page
 * number and page size each list request carried.
 */
package com.jalvotec.dkwg.activity.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.jalvotec.dkwg.activity.setting.Screens;
import com.jalvotec.dkwg.http.LocalServer;
import com.jalvotec.dkwg.init.InitManager;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.notes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * All comments of a book (dkwg://retailCampsDetailComment?id=): pages of ten; a full page lets the next
 * page load, a short one ends paging; the title counts all comments.
 */
@RunWith(RobolectricTestRunner.class)
public class AllCommentActivityTest {

    /**
     * The first page returns ten of 13 comments, so the title shows (13) and loadmore asks for
     * page 2; that page returns only three rows, ending at 13 shown.
     */
    @Test
    public void commentsLoadByPagesOfTenUntilAShortPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Clears the static field 'instance' by reflection so the init call below works on a fresh
        // InitManager rather than one left from an earlier test.
        Field initData = InitManager.class.getDeclaredField("instance");
        initData.setAccessible(true);
        initData.set(null, null);
        InitManager.getInstance().init(app, (ok, entity) -> { });
        try (LocalServer server = new LocalServer()) {
            // The answer is registered before the activity is built so the first list request
            // finds it.
            server.answer("/api/book/commentList.do", page(13, 1, 10));
            AllCommentActivity activity = Robolectric.buildActivity(AllCommentActivity.class,
                    RouterFacade.getInstance().resolveIntent(app, "dkwg://retailCampsDetailComment?id=7")).setup().get();
            waitFor(() -> activity.mBookCommentsAdapter.getCount() == 10);
            assertEquals(app.getString(R.string.all_comment_title, "(13)"),
                    ((TextView) activity.findViewById(R.id.appCommonTitle_tv)).getText().toString());

            // Replaces the commentList.do answer so the next request gets rows c11 to c13.
            server.answer("/api/book/commentList.do", page(13, 11, 3));
            activity.loadmore();
            waitFor(() -> activity.mBookCommentsAdapter.getCount() == 13);
            // Exactly two list requests: the first page on open and the one loadmore sent.
            assertEquals(2, server.requests.stream().filter(r -> r.startsWith("/api/book/commentList.do?")).count());
            // The second request carries the book id 7 from the link, page 2 and the page size 10.
            assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("/api/book/commentList.do?")
                    && r.contains("bookid=7") && r.contains("page_no=2") && r.contains("page_size=10")));
            assertEquals(2, activity.mPageNo); // the short page did not move paging on
        }
    }

    /**
     * After two full pages (20 of 25 shown), a newly posted comment makes the screen fetch all
     * shown rows again in one request instead of appending.
     */
    @Test
    public void postAfterTwoPagesReloadsTheShownRowsFromTheFirstPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Field initData = InitManager.class.getDeclaredField("instance");
        initData.setAccessible(true);
        initData.set(null, null);
        InitManager.getInstance().init(app, (ok, entity) -> { });
        // A signed-in user is set up before the comment is posted.
        Screens.signIn("{\"userid\":\"5\"}");
        try (LocalServer server = new LocalServer()) {
            server.answer("/api/book/commentList.do", page(25, 1, 10));
            AllCommentActivity activity = Robolectric.buildActivity(AllCommentActivity.class,
                    RouterFacade.getInstance().resolveIntent(app, "dkwg://retailCampsDetailComment?id=7")).setup().get();
            waitFor(() -> activity.mBookCommentsAdapter.getCount() == 10);
            server.answer("/api/book/commentList.do", page(25, 11, 10));
            activity.loadmore();
            waitFor(() -> activity.mBookCommentsAdapter.getCount() == 20);

            // the new comment c0 comes first, the 20 rows shown reloaded in one request
            server.answer("/api/book/saveComment.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"ok\",\"data\":\"\"}")
                    .answer("/api/book/commentList.do", page(26, 0, 20));
            // The menu button starts the comment editor; its intent is taken and answered with
            // RESULT_OK and the text under extra 'key', as if the editor had returned.
            activity.findViewById(R.id.menu_btn).performClick();
            Intent post = shadowOf(activity).getNextStartedActivity();
            shadowOf(activity).receiveResult(post, Activity.RESULT_OK, new Intent().putExtra("key", "好书"));
            // Waits for the third list request and for the reloaded list to put c0 at the top.
            waitFor(() -> server.requests.stream().filter(r -> r.startsWith("/api/book/commentList.do?")).count() == 3
                    && "c0".equals(activity.mBookCommentsAdapter.getComments().get(0).id));
            // skip(2) passes over the two paging requests and picks the reload.
            String reload = server.requests.stream().filter(r -> r.startsWith("/api/book/commentList.do?")).skip(2).findFirst().get();
            // Page size 20 is the two pages of 10 already shown, requested as page 1.
            assertTrue(reload, reload.contains("page_no=1") && reload.contains("page_size=20"));
            // Still 20 rows, not 40: the reload replaces the shown rows instead of adding to them.
            assertEquals(20, activity.mBookCommentsAdapter.getCount());
        }
    }

    /**
     * Builds a commentList.do answer holding count comments with ids c<first> upward and the given
     * total; page(13, 11, 3) gives c11, c12 and c13 with total 13, and page(26, 0, 20) gives c0 to
     * c19.
     */
    private static String page(int total, int first, int count) {
        StringBuilder list = new StringBuilder();
        for (int i = first; i < first + count; i++) {
            // A comma goes only between entries, so a count of 0 yields an empty list.
            if (list.length() > 0) list.append(',');
            list.append("{\"id\":\"c").append(i).append("\",\"bookid\":\"7\",\"userName\":\"读者").append(i)
                    .append("\",\"content\":\"评论").append(i).append("\",\"createTime\":\"1600000000000\",\"agreeNum\":\"0\"}");
        }
        return "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{\"total\":" + total + ",\"list\":[" + list + "]}}";
    }

    /**
     * Polls the condition every 50 ms, idling the main looper each time so tasks posted to it can
     * run, and throws AssertionError once 10 seconds pass without the condition holding.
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
