/*
 * Opens BookDetailsActivity directly with the extras the cover passes: chapterid, BookId, the
 * chapter list and the position in it. A LocalServer answers contentDetail.do. One test checks
 * that the chapter text reaches the WebView together with its declaration. The other follows the
 * next button through the list, which must step over part headings and stop at the end. Helpers
 * find the first WebView, gather every TextView's text from a view tree, and poll with waitFor
 * while idling the main looper.
 */
package com.jalvotec.dkwg.activity.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalvotec.dkwg.entity.RetailCampsCourseModel;
import com.jalvotec.dkwg.activity.setting.Screens;
import com.jalvotec.dkwg.http.LocalServer;
import com.jalvotec.dkwg.init.InitManager;
import com.jalvotec.notes.R;

import com.jalvotec.dkwg.activity.ScreenTestSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Reading a chapter the cover opened (its id, the book and the chapter list): the chapter's title and text. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp")
public class BookDetailsActivityTest {

    /**
     * The chapter body and the declare_content note must both end up in the HTML loaded into the
     * WebView.
     */
    @Test
    public void chapterShowsTitleAndText() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Clears the static InitManager field by reflection so the init below starts on a fresh
        // instance.
        Field initData = InitManager.class.getDeclaredField("instance");
        initData.setAccessible(true);
        initData.set(null, null);
        InitManager.getInstance().init(app, (ok, entity) -> { });
        try (LocalServer server = new LocalServer()) {
            server.answer("/api/book/contentDetail.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":"
                    + "{\"title\":\"盘口语言\",\"content\":\"<p>量在价先</p>\",\"declare_content\":\"仅供参考\"}}");
            RetailCampsCourseModel chapter = new RetailCampsCourseModel();
            chapter.id = "71";
            chapter.bookid = "7";
            chapter.type = "2";
            chapter.title = "盘口语言";
            ArrayList<RetailCampsCourseModel> chapters = new ArrayList<RetailCampsCourseModel>();
            chapters.add(chapter);
            // Extras as the cover sends them: chapter id 71, book 7, a one-entry list and position
            // 0 in it.
            Intent intent = new Intent(app, BookDetailsActivity.class).putExtra("chapterid", "71").putExtra("BookId", "7")
                    .putExtra("book_list", chapters).putExtra("position", 0);
            BookDetailsActivity activity = Robolectric.buildActivity(BookDetailsActivity.class, intent).setup().get();
            View root = activity.getWindow().getDecorView();
            waitFor(() -> texts(root).contains("盘口语言"));
            // ShadowWebView records the last loadDataWithBaseURL call, so the page HTML can be
            // read without rendering it.
            ShadowWebView page = shadowOf(webIn(root));
            String html = page.getLastLoadDataWithBaseURL().data;
            assertTrue(html, html.contains("<p>量在价先</p>") && html.contains("仅供参考"));
            // The chapter detail was requested with chapterId=71.
            assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("/api/book/contentDetail.do?") && r.contains("chapterId=71")));
            String drawn = ScreenTestSupport.draw(activity, "book_chapter");
            // The rendered screen shows the title and the table-of-contents and next buttons.
            assertTrue(drawn, drawn.contains("盘口语言") && drawn.contains("目录") && drawn.contains("下一节"));
        }
    }

    @Test
    public void nextPageSkipsPartHeadingsAndStopsAtTheLastChapter() throws Exception {
        Screens.init();
        try (LocalServer server = new LocalServer()) {
            server.answer("/api/book/contentDetail.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":"
                    + "{\"title\":\"盘口语言\",\"content\":\"<p>量在价先</p>\"}}");
            ArrayList<RetailCampsCourseModel> chapters = new ArrayList<RetailCampsCourseModel>();
            // The list is 71 (chapter), 80 (type 1 heading), 72 (chapter). From position 0 the
            // next chapter is 72 at index 2, skipping 80.
            for (String[] c : new String[][]{{"71", "2"}, {"80", "1"}, {"72", "2"}}) {
                RetailCampsCourseModel chapter = new RetailCampsCourseModel();
                chapter.id = c[0];
                chapter.bookid = "7";
                chapter.type = c[1];
                chapters.add(chapter);
            }
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailsActivity.class).putExtra("chapterid", "71")
                    .putExtra("BookId", "7").putExtra("book_list", chapters).putExtra("position", 0);
            BookDetailsActivity first = Screens.start(intent);
            waitFor(() -> texts(first.getWindow().getDecorView()).contains("盘口语言"));
            // right_container is the next button.
            first.findViewById(R.id.right_container).performClick();
            waitFor(() -> shadowOf(first).peekNextStartedActivity() != null);
            Intent next = shadowOf(first).getNextStartedActivity();
            assertEquals("72", next.getStringExtra("chapterid"));
            assertEquals(2, next.getIntExtra("position", -1));

            // Opened at position 2, the end of the list.
            BookDetailsActivity last = Screens.start(next);
            waitFor(() -> texts(last.getWindow().getDecorView()).contains("盘口语言"));
            last.findViewById(R.id.right_container).performClick();
            // With no later chapter, a toast appears and nothing is started.
            assertEquals("已经是最后一节了", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(last).getNextStartedActivity());
        }
    }

    /**
     * Depth-first search that returns the first WebView found, or null if the tree has none.
     */
    private static WebView webIn(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webIn(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Texts of every TextView under view in depth-first order, each parent's before its
     * children's.
     */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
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
