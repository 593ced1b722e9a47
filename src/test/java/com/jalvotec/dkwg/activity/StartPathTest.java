package com.jalvotec.dkwg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvotec.dkwg.http.LocalServer;
import com.jalvotec.dkwg.init.InitLoader;
import com.jalvotec.dkwg.util.GuideHelper;
import com.jalvotec.notes.NoteApplication;
import com.jalvotec.notes.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.TimeUnit;

/**
 * The start path as a user meets it: Android starts the manifest's application and its launcher activity;
 * the splash shows the guide on the first run and the main screen with its five tabs on a later one.
 * It runs against the servers' stand-in serving stubs/server. Run alone (README), it prints the screen reached with
 * the texts drawn on it and saves a picture of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp")
public class StartPathTest {

    /** The app's servers: the stand-in answering with the files under stubs/server (README, Start the program). */
    private LocalServer server;

    @Before
    public void startServer() throws Exception {
        // Each test gets its own server over the files under stubs/server, and stopServer closes
        // it after the test.
        server = new LocalServer(new File("stubs/server"));
    }

    @After
    public void stopServer() {
        server.close();
    }

    @Test
    public void firstRunShowsGuideThenMain() {
        Activity guide = next(launch());
        assertEquals(GuideActivity.class, guide.getClass());
        guide.findViewById(R.id.btn_start).performClick();
        assertEquals(MainActivity.class, next(guide).getClass());
    }

    @Test
    public void laterRunShowsMainWithItsTabs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Marking the guide as seen under HAS_GUIDE joined with the current version code is what
        // sends the splash to MainActivity instead of GuideActivity.
        GuideHelper.getPreferences(app).edit().putBoolean(SplashActivity.HAS_GUIDE + InitLoader.getVersionCode(app), true).commit();
        MainActivity main = (MainActivity) next(launch());
        assertEquals(5, main.tabhost.getTabWidget().getTabCount());
        // The Home tab's products and feed, as the stand-in's files answer them (stubs/server/api/...).
        LinearLayout products = main.findViewById(R.id.product_layout);
        ListView feed = ((PullToRefreshListView) main.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // The feed's count includes its header and footer views, so only a count above those two
        // proves a real row arrived.
        ScreenTestSupport.waitFor(() -> products.getChildCount() > 0 && feed.getCount() > feed.getHeaderViewsCount() + feed.getFooterViewsCount());
        String texts = print(main);
        assertTrue(texts, texts.contains("Golden Pool") && texts.contains("Banks look cheap"));
    }

    /** Starts the application and the launcher activity the manifest names, as Android does. */
    private static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(NoteApplication.class, app.getClass());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(intent);
        return start(intent);
    }

    /** Lets the activity's queued work run (the splash waits about two seconds) and starts what it started. */
    private static Activity next(Activity from) {
        // Ten seconds of looper time is well past the splash's delay of about two seconds; idling
        // for less could leave nothing started yet.
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) {
        try {
            // The started intent names its target only by class name. Loading that class lets
            // Robolectric build it with the same intent, so the extras reach the activity.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Prints the screen reached and the texts drawn on it (also kept in target/start-screen.txt) and saves its
     * picture to target/start-screen.png.
     */
    private static String print(Activity activity) throws Exception {
        String texts = ScreenTestSupport.draw(activity, "start-screen");
        String printout = "Screen reached: " + activity.getClass().getName() + "\nTexts drawn on screen:\n" + texts;
        Files.write(Paths.get("target/start-screen.txt"), printout.getBytes(StandardCharsets.UTF_8));
        // draw leaves the picture under target/screens. The copy puts it at one fixed path and
        // replaces the picture of an earlier run.
        Path picture = Files.copy(Paths.get("target/screens/start-screen.png"), Paths.get("target/start-screen.png"), StandardCopyOption.REPLACE_EXISTING);
        System.out.println(printout + "Picture: " + picture.toAbsolutePath());
        return texts;
    }
}
