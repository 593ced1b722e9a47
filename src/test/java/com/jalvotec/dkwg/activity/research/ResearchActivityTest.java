/*
 * Robolectric screen tests for the research report screen. The first test resets the InitManager
 * singleton and serves a two-report list. It checks the row texts and date formatting, the page
 * number sent and the drawn screen, then taps the second row to open its details. The second test
 * switches to the hot tab, waits for a topic, opens it, checks the detail request and taps a
 * report in it. Both tests register a created MediaService's binder so the screen's bind succeeds.
 * `listIn` finds the first ListView in a tree, and `waitFor` polls a condition while running the
 * main looper; other tests in the package reuse it.
 */
package com.jalvotec.dkwg.activity.research;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jalvotec.dkwg.adapter.ResearchAdapter;
import com.jalvotec.dkwg.activity.setting.Screens;
import com.jalvotec.dkwg.databinding.ActResearchBinding;
import com.jalvotec.dkwg.http.LocalServer;
import com.jalvotec.dkwg.init.InitManager;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.service.media.MediaService;

import com.jalvotec.dkwg.activity.ScreenTestSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Report list (dkwg://report without an id): the reports with their source and date; a tap opens the report. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp")
public class ResearchActivityTest {

    @Test
    public void reportListShowsReportsAndOpensOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Clearing the static instance by reflection makes `getInstance` build a fresh manager, so
        // `init` runs against this test's application. The completion callback is ignored.
        Field initData = InitManager.class.getDeclaredField("instance");
        initData.setAccessible(true);
        initData.set(null, null);
        InitManager.getInstance().init(app, (ok, entity) -> { });
        try (LocalServer server = new LocalServer()) {
            server.answer("/api/report/list.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":["
                    + "{\"id\":\"88\",\"title\":\"券商行业深度\",\"company\":\"某证券\",\"createTime\":1262304000000,\"category\":\"行业\"},"
                    + "{\"id\":\"89\",\"title\":\"银行季报点评\",\"createTime\":1262304000000}]}");
            // The service is created and its binder is registered for its component, so a
            // `bindService` call from the activity connects to this instance.
            MediaService player = Robolectric.buildService(MediaService.class).create().get();
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaService.class), player.onBind(null));
            Intent intent = RouterFacade.getInstance().resolveIntent(app, "dkwg://report");
            assertEquals(ResearchActivity.class.getName(), intent.getComponent().getClassName());
            ResearchActivity activity = Robolectric.buildActivity(ResearchActivity.class, intent).setup().get();
            ResearchFragment reports = null;
            // Takes the first ResearchFragment found. If none is present, `reports` stays null and
            // the adapter lookup below throws.
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (reports == null && f instanceof ResearchFragment) reports = (ResearchFragment) f;
            }
            ResearchAdapter adapter = reports.mReadResearchAdapter;
            // The adapter is filled asynchronously from the server, so the count is polled until
            // both reports are in.
            waitFor(() -> adapter.getCount() == 2);
            List<String> row = ResearchDetailsActivityTest.texts(adapter.getView(0, null, null));
            // 1262304000000 ms is 2010-01-01 00:00 UTC. `List.contains` needs an exact element, so
            // the company and date must sit in one text separated by four spaces.
            assertTrue(row.toString(), row.contains("券商行业深度") && row.contains("某证券    2010-01-01"));
            row = ResearchDetailsActivityTest.texts(adapter.getView(1, null, null));
            // The second report has no company, so its date is expected as a text on its own.
            assertTrue(row.toString(), row.contains("2010-01-01"));
            // The first load must ask for page 1.
            assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("/api/report/list.do?") && r.contains("page_no=1")));
            String drawn = ScreenTestSupport.draw(activity, "research_list");
            for (String shown : new String[] {"阅研报", "热门研报", "券商行业深度", "某证券    2010-01-01", "行业", "银行季报点评"}) {
                assertTrue(shown + " in " + drawn, drawn.contains(shown));
            }

            ListView list = listIn(reports.getView());
            // Header count plus one is the second data row, the report with id 89.
            list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(ResearchDetailsActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals("89", opened.getStringExtra("id"));
        }
    }

    @Test
    public void hotTopicOpensItsReports() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String ok = "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":";
        try (LocalServer server = new LocalServer()) {
            // `answer` returns the server, so routes can be chained.
            server.answer("/api/report/hot/list.do", ok + "{\"ads\":[],\"list\":[{\"id\":5,\"title\":\"新能源车\",\"reportNum\":2}]}}")
                    .answer("/api/report/hot/detail.do", ok + "{\"id\":5,\"title\":\"新能源车\",\"reportList\":["
                            + "{\"id\":\"91\",\"title\":\"电池产业链\",\"createTime\":1262304000000}]}}");
            MediaService player = Robolectric.buildService(MediaService.class).create().get();
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaService.class), player.onBind(null));
            ResearchActivity activity = (ResearchActivity) Screens.open("dkwg://report");
            // The binding is read from the content view's first child to reach the tab control.
            ActResearchBinding tabs = DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
            tabs.hotResearchText.performClick();
            // Fragment index 1 is taken to be the hot list once its tab is selected; `isVisible`
            // confirms it.
            ResearchFragment hot = (ResearchFragment) activity.getSupportFragmentManager().getFragments().get(1);
            assertTrue(hot.isVisible());
            ListView topics = listIn(hot.getView());
            // The adapter count includes header and footer views, so the wait ends only once at
            // least one topic row has arrived.
            waitFor(() -> topics.getAdapter().getCount() > topics.getHeaderViewsCount() + topics.getFooterViewsCount());
            String drawn = ScreenTestSupport.draw(activity, "research_hot");
            assertTrue(drawn, drawn.contains("新能源车") && drawn.contains("热门研报"));
            topics.performItemClick(null, topics.getHeaderViewsCount(), 0);

            // `Screens.next` starts the intent the topic tap recorded and returns the new
            // activity.
            HotResearchActivity topic = Screens.next(activity);
            assertEquals("5", topic.getIntent().getStringExtra("id"));
            ListView reports = listIn(topic.getWindow().getDecorView());
            waitFor(() -> reports.getAdapter().getCount() > reports.getHeaderViewsCount() + reports.getFooterViewsCount());
            assertTrue(Screens.sent(server, "/api/report/hot/detail.do").contains("id=5"));
            drawn = ScreenTestSupport.draw(topic, "hot_topic");
            assertTrue(drawn, drawn.contains("电池产业链"));
            reports.performItemClick(null, reports.getHeaderViewsCount(), 0);
            Intent opened = shadowOf(topic).getNextStartedActivity();
            assertEquals(ResearchDetailsActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals("91", opened.getStringExtra(ResearchDetailsActivity.ID));
        }
    }

    /**
     * Depth-first search that returns the first ListView in pre-order, or null if the tree has
     * none.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Polls the condition every 50 ms for up to 10 s of wall-clock time, then throws
     * AssertionError. Each round idles the main looper, so posted callbacks such as response
     * delivery run between checks.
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
