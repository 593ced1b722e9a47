/*
 * Drives the course tab of MainActivity. The test first rewrites the bundled init data so that the
 * app config hides the stock market, then opens the fourth tab with a LocalServer answering the
 * banner and series endpoints. It checks the first series row and the drawn screen. It also checks
 * that the banner image opens CourseDetailsActivity with the banner's id, and that a series row
 * opens CourseSeriesActivity with the series id. The process-wide course-tab flag is saved first
 * and restored in finally.
 */
package com.jalvotec.dkwg.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvotec.dkwg.activity.CourseDetailsActivity;
import com.jalvotec.dkwg.activity.CourseSeriesActivity;
import com.jalvotec.dkwg.activity.MainActivity;
import com.jalvotec.dkwg.activity.setting.Screens;
import com.jalvotec.dkwg.http.LocalServer;
import com.jalvotec.dkwg.util.CourseTabPrefs;
import com.jalvotec.notes.R;

import org.json.JSONObject;
import com.jalvotec.dkwg.activity.ScreenTestSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** The course tab (fourth main tab when the server config hides the market): a banner opens its link, a series row its page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp")
public class CourseFragmentTest {

    @Test
    public void courseTabListsSeriesAndOpensOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String data;
        try (InputStream in = app.getResources().openRawResource(R.raw.initdata); Scanner scanner = new Scanner(in, "UTF-8")) {
            // The \A delimiter matches only the start of input, so next() returns the whole
            // resource as one string.
            data = scanner.useDelimiter("\\A").next();
        }
        JSONObject init = new JSONObject(data);
        // appconf is a JSON string nested inside the JSON object. It is therefore parsed, given
        // stockMarketShow 0, and stored back as a string.
        init.put("appconf", new JSONObject(init.getString("appconf")).put("stockMarketShow", 0).toString());
        // The edited data goes into the app's files directory before Screens.init runs and before
        // MainActivity is built.
        try (FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), "initdataname"))) {
            out.write(init.toString().getBytes(StandardCharsets.UTF_8));
        }
        Screens.init();
        boolean courseTab = CourseTabPrefs.getInstance().getEnabled(); // the main screen sets it for the process
        try (LocalServer server = new LocalServer()) {
            server.answer("/api/course/ads.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":["
                    + "{\"action\":\"dkwg://course?id=12\",\"image\":\"http://127.0.0.1:8080/b1.png\"}]}")
                    .answer("/api/course/series/list.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":["
                            + "{\"id\":\"40\",\"type\":1,\"title\":\"K线十二讲\",\"profile\":\"从零读懂K线\",\"lesson\":12,\"playNum\":15000,"
                            + "\"authorName\":\"老王\",\"createTime\":1600000000000}]}");
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Index 3 is the fourth tab. Running the pending transactions lets the course fragment
            // be found by its tag straight away.
            main.tabhost.setCurrentTab(3);
            main.getSupportFragmentManager().executePendingTransactions();
            CourseFragment course = (CourseFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_COURSE);
            ListView list = ((PullToRefreshListView) course.getView().findViewById(R.id.pull_refresh_list)).getRefreshableView();
            // The adapter count includes header and footer views, so the first series row sits at
            // the header count. Data has arrived once the count exceeds headers plus footers; with
            // one header, one footer and one series, the count reaches 3 and the row is at
            // position 1.
            int first = list.getHeaderViewsCount();
            Screens.until("the series list", () -> list.getAdapter().getCount() > first + list.getFooterViewsCount());
            TextView title = list.getAdapter().getView(first, null, list).findViewById(R.id.title);
            assertEquals("K线十二讲", title.getText().toString());
            String drawn = ScreenTestSupport.draw(main, "course_tab");
            assertTrue(drawn, drawn.contains(main.getString(R.string.tab_main_course)) && drawn.contains("K线十二讲") && drawn.contains("系列课程"));
            ViewPager banners = course.getView().findViewById(R.id.autoViewPager);
            Screens.until("the banner", () -> banners.getAdapter() != null && banners.getAdapter().getCount() == 1);
            // The pager may not have created its page views yet. Page 0 is therefore taken from
            // its children when there are any, and otherwise instantiated from the adapter.
            View page = banners.getChildCount() > 0 ? banners.getChildAt(0) : (View) banners.getAdapter().instantiateItem(banners, 0);
            page.findViewById(R.id.item_img).performClick();
            Intent banner = shadowOf(main).getNextStartedActivity();
            assertEquals(CourseDetailsActivity.class.getName(), banner.getComponent().getClassName());
            assertEquals("12", banner.getStringExtra("id"));

            // The row view is rebuilt from the adapter and clicked at the same position; the
            // series id 40 must reach CourseSeriesActivity.
            list.performItemClick(list.getAdapter().getView(first, null, list), first, 0);
            CourseSeriesActivity series = Screens.next(main);
            assertEquals(CourseSeriesActivity.class, series.getClass());
            assertEquals("40", series.getIntent().getStringExtra("id"));
        } finally {
            // Restoring the saved flag keeps the value the main screen set during this test from
            // carrying over to later tests in the same process.
            CourseTabPrefs.getInstance().setEnabled(courseTab);
        }
    }
}
