package com.jalvotec.dkwg.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.jalvotec.dkwg.activity.living.LiveVideoActivity2;
import com.jalvotec.dkwg.activity.setting.Screens;
import com.jalvotec.dkwg.fragment.home.NoteFragment;
import com.jalvotec.dkwg.fragment.selfstock.MarketFragment;
import com.jalvotec.dkwg.http.LocalServer;
import com.jalvotec.dkwg.init.InitManager;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.notes.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

/** The main screen: its tabs, the live tab that opens a screen of its own, and dkwg:// links that pick a tab. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Each started screen is kept so it can be destroyed after the test.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** Starts a screen as Android does; it is closed after the test, which stops its refresh timers. */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        screens.add(controller);
        return controller.setup().get();
    }

    @After
    public void closeScreens() {
        // Destroys the screens in the order they were started; this stops their refresh timers.
        for (ActivityController<?> controller : screens) controller.pause().stop().destroy();
    }

    /** The init data is kept in memory for the process; every test starts from a fresh launch. */
    @Before
    public void freshProcess() throws Exception {
        Field instance = InitManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The splash applies the init data (server prefixes, link white-list, app config) before the main screen. */
    private void initApp() {
        // The callback asserts that init reported success.
        InitManager.getInstance().init(app, (ok, entity) -> assertTrue(ok));
    }

    @Test
    public void noteLinkOpensMainOnNotesTab() {
        initApp();
        Intent intent = RouterFacade.getInstance().resolveIntent(app, "dkwg://note");
        assertNotNull(intent);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // The tab index comes first in the shortcut extra; the test checks below that tab 1 is
        // shown.
        assertArrayEquals(new int[]{1, 0}, intent.getIntArrayExtra(BaseActivity.SHORTCUT_KEY));

        MainActivity main = start(MainActivity.class, intent);
        // The tab switch is posted, so let a second of main-looper time pass.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);

        assertEquals(1, main.tabhost.getCurrentTab());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_NOTE) instanceof NoteFragment);
    }

    /** A link into a tab's own page: dkwg://marketIndex opens the market tab on its second page, the market home. */
    @Test
    public void marketIndexLinkOpensMarketHomePage() {
        initApp();
        Intent intent = RouterFacade.getInstance().resolveIntent(app, "dkwg://marketIndex");
        assertNotNull(intent);

        MainActivity main = start(MainActivity.class, intent);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);

        // With the market shown, tab 3 holds the MarketFragment under the TAB_COURSE tag.
        assertEquals(3, main.tabhost.getCurrentTab());
        Fragment market = main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_COURSE);
        assertTrue(market instanceof MarketFragment);
        // Page index 1 is the market tab's second page, the market home.
        assertEquals(1, ((ViewPager) market.getView().findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void liveTabOpensLiveScreenAndKeepsCurrentTab() {
        initApp();
        MainActivity main = start(MainActivity.class, null);
        // Tab 2 is the live tab: it starts a screen instead of switching tabs.
        main.tabhost.getTabWidget().getChildTabViewAt(2).performClick();

        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveVideoActivity2.class.getName(), started.getComponent().getClassName());
        assertEquals(0, main.tabhost.getCurrentTab());
        // The bundled config shows the market (stockMarketShow 1) in the fourth tab.
        TextView title = main.tabhost.getTabWidget().getChildTabViewAt(3).findViewById(R.id.tv_title);
        assertEquals(app.getString(R.string.tab_main_market), title.getText().toString());
    }

    /** Back once warns; back again within two seconds closes the app. */
    @Test
    public void doubleBackClosesApp() {
        initApp();
        MainActivity main = start(MainActivity.class, null);

        // No time passes between the two backs, so the second falls within the two-second window.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertTrue("one back must not close the app", !main.isFinishing());

        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void serverConfigWithoutMarketMakesFourthTabTheCourses() throws Exception {
        // The init data as last cached by the app, with the market switched off.
        String data;
        try (InputStream in = app.getResources().openRawResource(R.raw.initdata); Scanner scanner = new Scanner(in, "UTF-8")) {
            // The "\A" delimiter makes the whole stream a single token.
            data = scanner.useDelimiter("\\A").next();
        }
        JSONObject init = new JSONObject(data);
        // appconf is JSON kept as a string inside the init data, so it is parsed, changed and
        // stored back as a string.
        init.put("appconf", new JSONObject(init.getString("appconf")).put("stockMarketShow", 0).toString());
        // Written before init runs, so init loads this copy.
        try (FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), "initdataname"))) {
            out.write(init.toString().getBytes(StandardCharsets.UTF_8));
        }
        initApp();

        MainActivity main = start(MainActivity.class, null);

        TextView title = main.tabhost.getTabWidget().getChildTabViewAt(3).findViewById(R.id.tv_title);
        assertEquals(app.getString(R.string.tab_main_course), title.getText().toString());
    }

    /** Market -> Home -> Market -> Notes -> Products -> Home: a tab left and chosen again shows its content again. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w1080dp-h1920dp")
    public void tabsChosenAgainShowTheirContent() throws Exception {
        ScreenTestSupport.stopScreensLeftOpen();
        // The Home tab's answers are the start's files; the Notes and Products tabs get one row each.
        try (LocalServer server = new LocalServer(new File("stubs/server"))) {
            server.answer("/api/noteInterface/list.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":["
                    + "{\"content_type\":1,\"contentid\":\"31\",\"title\":\"Oil at a turn\",\"user_name\":\"Old Wang\",\"create_time\":1700000000000}]}");
            server.answer("/api/product/center/index.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{"
                    + "\"hot\":[{\"name\":\"Swing Box\",\"description\":\"One stock a day\",\"action\":\"dkwg://product?id=8\",\"icon\":\"\"}]}}");
            initApp();
            MainActivity main = start(MainActivity.class, null);
            // The tabs and the texts they must show are paired by index; tabs 3 and 0 are visited
            // twice to check that chosen-again content returns.
            int[] tabs = {3, 0, 3, 1, 4, 0};
            String[] content = {"Add a stock", "Golden Pool", "Add a stock", "Oil at a turn", "Swing Box", "Golden Pool"};
            for (int i = 0; i < tabs.length; i++) {
                main.tabhost.getTabWidget().getChildTabViewAt(tabs[i]).performClick();
                String want = content[i];
                // Tab content loads asynchronously, so wait for its text before drawing.
                Screens.until(want, () -> Screens.texts(main).contains(want));
                String drawn = ScreenTestSupport.draw(main, "tabs-" + i + "-" + main.tabhost.getCurrentTabTag());
                assertTrue(i + ": " + drawn, drawn.contains(want));
            }
            // the Home tab's rolling notice is labelled with its type, as the server names it
            assertEquals("公告", ((TextView) main.findViewById(R.id.autoTextViewTitle)).getText().toString());
        }
    }
}
