package com.jalvotec.dkwg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvotec.dkwg.activity.setting.Screens;
import com.jalvotec.dkwg.http.LocalServer;
import com.jalvotec.dkwg.init.InitManager;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.util.CourseTabPrefs;
import com.jalvotec.notes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Course list (dkwg://course while the fourth main tab is the market): after the banners, the first tab
 * lists the course series with their lessons and authors.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp")
public class CourseActivityTest {

    @Test
    public void courseLinkOpensListOfSeries() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Clearing the private static instance by reflection makes getInstance build a fresh
        // manager, so init runs again for this test whatever an earlier test left; its callback is
        // ignored.
        Field initData = InitManager.class.getDeclaredField("instance");
        initData.setAccessible(true);
        initData.set(null, null);
        InitManager.getInstance().init(app, (ok, entity) -> { });
        // The course-tab setting is saved and turned off for the test, and the finally block puts
        // the saved value back.
        boolean courseTab = CourseTabPrefs.getInstance().getEnabled();
        CourseTabPrefs.getInstance().setEnabled(false);
        try (LocalServer server = new LocalServer()) {
            // One series is answered: lesson 12 is expected as "共12课时", and playNum 15000 as
            // "1.5万人看过", since 15000 / 10000 = 1.5.
            server.answer("/api/course/ads.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":[]}")
                    .answer("/api/course/series/list.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":["
                            + "{\"id\":\"40\",\"title\":\"K线十二讲\",\"profile\":\"从零读懂K线\",\"lesson\":12,\"playNum\":15000,"
                            + "\"authorName\":\"老王\",\"createTime\":1600000000000}]}");
            Intent intent = RouterFacade.getInstance().resolveIntent(app, "dkwg://course");
            assertEquals(CourseActivity.class.getName(), intent.getComponent().getClassName());
            CourseActivity activity = Robolectric.buildActivity(CourseActivity.class, intent).setup().get();
            ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pull_refresh_list)).getRefreshableView();
            // The adapter's count includes header and footer views, so the wait needs at least one
            // row beyond them. Position first is then the first series row.
            int first = list.getHeaderViewsCount();
            waitFor(() -> list.getAdapter().getCount() > first + list.getFooterViewsCount());
            List<String> row = texts(list.getAdapter().getView(first, null, list));
            assertTrue(row.toString(), row.contains("K线十二讲") && row.contains("共12课时") && row.contains("老王") && row.contains("1.5万人看过"));
            // The first page load must request pageNo=1.
            assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("/api/course/series/list.do?") && r.contains("pageNo=1")));
            String drawn = ScreenTestSupport.draw(activity, "course_list");
            assertTrue(drawn, drawn.contains("大咖课程") && drawn.contains("K线十二讲") && drawn.contains("老王") && drawn.contains("系列课程"));
        } finally {
            CourseTabPrefs.getInstance().setEnabled(courseTab);
        }
    }

    @Test
    public void tabTapAfterTheBannersFailedDoesNotCrash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Field initData = InitManager.class.getDeclaredField("instance");
        initData.setAccessible(true);
        initData.set(null, null);
        InitManager.getInstance().init(app, (ok, entity) -> { });
        try (LocalServer server = new LocalServer()) {
            // A failing banner answer whose errmessage the screen is expected to show.
            server.answer("/api/course/ads.do", "{\"errcode\":\"1\",\"status\":\"0\",\"errmessage\":\"服务繁忙\",\"data\":\"\"}");
            CourseActivity activity = Robolectric.buildActivity(CourseActivity.class, new Intent(app, CourseActivity.class)).setup().get();
            Screens.until("failure", () -> Screens.texts(activity).contains("服务繁忙"));
            // The tabs are never built when the banners fail; a tap on one must not crash the screen.
            activity.findViewById(R.id.mock_title_tab).findViewById(R.id.tab_btn1).performClick();
            // The tab must stay unselected after the tap.
            assertFalse(activity.findViewById(R.id.mock_title_tab).findViewById(R.id.tab_btn1).isSelected());
        }
    }

    /**
     * Collects the text of every TextView under view, depth first in child order, so a row can be
     * checked without knowing its layout ids.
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
     * Polls every 50 ms for up to 10 seconds, idling the main looper between checks so work queued
     * on the main thread, such as UI updates, gets to run. A condition that is already true
     * returns at once, and a timeout fails the test with an AssertionError.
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
