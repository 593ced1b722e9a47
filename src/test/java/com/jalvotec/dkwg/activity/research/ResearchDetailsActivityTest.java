/*
 * Robolectric screen tests for a single report. The first test resets InitManager, serves a full
 * report and checks the formatted title, authors, date, audio length and PDF size. It then checks
 * that the cover's play tap starts MediaService with the audio URL and title, and that the PDF
 * link opens the PDF viewer. The other two tests use a minimal report: a signed-in collect tap
 * toggles the collected state through the collect and cancel endpoints, and a signed-out tap goes
 * to login without a request. `waitFor` and `texts` poll and collect visible text, and
 * ResearchActivityTest reuses `texts`.
 */
package com.jalvotec.dkwg.activity.research;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvotec.dkwg.activity.PDFViewActivity;
import com.jalvotec.dkwg.activity.setting.Screens;
import com.jalvotec.dkwg.activity.user.LoginActivity;
import com.jalvotec.dkwg.http.LocalServer;
import com.jalvotec.dkwg.init.InitManager;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.service.media.MediaService;
import com.jalvotec.notes.R;

import com.jalvotec.dkwg.activity.ScreenTestSupport;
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

/**
 * Report detail (dkwg://report?id=): title, authors, audio length and the PDF link with its size; the
 * cover's play button hands the report's audio to the background player and the PDF link opens the PDF viewer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp")
public class ResearchDetailsActivityTest {

    @Test
    public void reportShowsTitleAuthorsAudioAndPdf() throws Exception {
        // The static singleton is cleared so `getInstance` builds a new manager for this test's
        // application.
        Field initData = InitManager.class.getDeclaredField("instance");
        initData.setAccessible(true);
        initData.set(null, null);
        InitManager.getInstance().init(RuntimeEnvironment.getApplication(), (ok, entity) -> { });
        try (LocalServer server = new LocalServer()) {
            // Expected formatting traced from this payload: four authors give the first three
            // joined by ", " plus 等; 1262304000000 ms is 2010-01-01 UTC; audioLength 125 s is
            // 02:05; pdfSize 1536 / 1024 gives 1.50MB.
            server.answer("/api/report/detail.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":"
                    + "{\"id\":\"88\",\"title\":\"券商行业深度\",\"author\":\"甲,乙,丙,丁\",\"company\":\"某证券\","
                    + "\"createTime\":1262304000000,\"audioLength\":125,\"audioUrl\":\"http://127.0.0.1:8080/a.mp3\","
                    + "\"pdfUrl\":\"http://127.0.0.1:8080/r.pdf\",\"pdfSize\":1536,\"authority\":1,\"summary\":\"<p>摘要</p>\"}}");
            Application app = RuntimeEnvironment.getApplication();
            MediaService player = Robolectric.buildService(MediaService.class).create().get();
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaService.class), player.onBind(null));
            Intent intent = RouterFacade.getInstance().resolveIntent(app, "dkwg://report?id=88");
            assertEquals(ResearchDetailsActivity.class.getName(), intent.getComponent().getClassName());
            ResearchDetailsActivity activity = Robolectric.buildActivity(ResearchDetailsActivity.class, intent).setup().get();
            waitFor(activity, "券商行业深度");
            String texts = ScreenTestSupport.draw(activity, "research_details");
            assertTrue(texts, texts.contains("券商行业深度"));
            assertTrue(texts.toString(), texts.contains("甲, 乙, 丙等   某证券"));
            assertTrue(texts.toString(), texts.contains("2010-01-01"));
            assertTrue(texts.toString(), texts.contains("02:05"));
            assertTrue(texts.toString(), texts.contains("点击查看本报告PDF原文(1.50MB)"));
            assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("/api/report/detail.do?") && r.contains("id=88")));

            // The cover image is reached through the page's binding field and tapped to start
            // playback.
            activity.mActResearchDetailsHeadLayoutBinding.coverImg.performClick();
            List<Intent> started = shadowOf(app).getAllStartedServices();
            // The most recently started service intent is taken as the play request.
            Intent play = started.get(started.size() - 1);
            assertEquals(MediaService.class.getName(), play.getComponent().getClassName());
            assertEquals("http://127.0.0.1:8080/a.mp3", play.getStringExtra(MediaService.EXTRA_URL));
            assertEquals("券商行业深度", play.getStringExtra(MediaService.EXTRA_DESCRIPTION));

            // The tap finds the view by its exact text, so the size suffix must match.
            Screens.tap(activity, "点击查看本报告PDF原文(1.50MB)");
            Intent pdf = shadowOf(activity).getNextStartedActivity();
            assertEquals(PDFViewActivity.class.getName(), pdf.getComponent().getClassName());
            assertEquals("http://127.0.0.1:8080/r.pdf", pdf.getStringExtra("url"));
        }
    }

    /**
     * Minimal report payload for the collect tests; there is no audio or PDF here.
     */
    private static final String REPORT = "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":"
            + "{\"id\":\"88\",\"title\":\"券商行业深度\",\"author\":\"甲\",\"company\":\"某证券\",\"authority\":1}}";

    /** The report page binds the background player as on a device, where binding starts it. */
    private static void playerRuns() {
        Application app = RuntimeEnvironment.getApplication();
        MediaService player = Robolectric.buildService(MediaService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaService.class), player.onBind(null));
    }

    /**
     * Needs the player binding and a signed-in user before the page opens; the binding is set up
     * before the server starts.
     */
    @Test
    public void signedInUserCollectsAndUncollectsTheReport() throws Exception {
        playerRuns();
        Screens.signIn("{\"userid\":\"2031\",\"userName\":\"张三\"}");
        try (LocalServer server = new LocalServer()) {
            server.answer("/api/report/detail.do", REPORT)
                    .answer("/api/report/collect.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":\"\"}")
                    .answer("/api/report/cancelCollect.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":\"\"}");
            Activity activity = Screens.open("dkwg://report?id=88");
            waitFor(activity, "券商行业深度");
            View collect = activity.findViewById(R.id.collect_layout);
            collect.performClick();
            // The layout's selected state shows whether the report is collected, so the wait
            // follows the response to collect.do.
            Screens.until("collected", collect::isSelected);
            assertTrue(Screens.sent(server, "/api/report/collect.do").contains("id=88"));
            collect.performClick();
            // A second tap while collected calls cancelCollect and clears the selected state.
            Screens.until("collection cancelled", () -> !collect.isSelected());
            assertTrue(Screens.sent(server, "/api/report/cancelCollect.do").contains("id=88"));
        }
    }

    /**
     * Signing out makes the collect tap route to login instead of calling the server.
     */
    @Test
    public void loggedOutUserCollectingIsSentToLogin() throws Exception {
        playerRuns();
        Screens.signOut();
        try (LocalServer server = new LocalServer()) {
            server.answer("/api/report/detail.do", REPORT);
            Activity activity = Screens.open("dkwg://report?id=88");
            waitFor(activity, "券商行业深度");
            activity.findViewById(R.id.collect_layout).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            // The null result shows no collect request was recorded.
            assertNull(Screens.sent(server, "/api/report/collect.do"));
        }
    }

    /**
     * Polls every 50 ms for up to 10 s until some TextView's text equals `text` exactly, idling
     * the main looper each round. On timeout, the error carries every text currently on screen.
     */
    static void waitFor(Activity activity, String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!texts(activity.getWindow().getDecorView()).contains(text)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out: " + texts(activity.getWindow().getDecorView()));
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Pre-order walk that gathers the text of every TextView, including its subclasses. Texts are
     * listed in layout order, and a tree without any TextView gives an empty list.
     */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
