package com.jalvotec.dkwg.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.MainActivity;
import com.jalvotec.dkwg.http.LocalServer;
import com.jalvotec.dkwg.init.InitManager;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.activity.ScreenTestSupport;
import com.jalvotec.notes.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The notes tab, opened as the link dkwg://note opens it: its first sub-tab lists the ideas the server sends. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class NoteFragmentTest {

    /**
     * Success envelope up to the data key; each answer appends its data and the closing brace.
     */
    private static final String OK = "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":";

    private final Application app = RuntimeEnvironment.getApplication();

    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** Starts a screen as Android does; it is closed after the test, which stops its refresh timers. */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // Builds and resumes the activity; the controller is kept for closeScreens.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        screens.add(controller);
        return controller.setup().get();
    }

    @After
    public void closeScreens() {
        // Pauses, stops and destroys every screen started in the test, in start order, even after
        // a failure.
        for (ActivityController<?> controller : screens) controller.pause().stop().destroy();
    }

    @Before
    public void initApp() throws Exception {
        // Clears InitManager's static instance field by reflection so each test's init starts from
        // a null singleton.
        Field instance = InitManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        InitManager.getInstance().init(app, (ok, entity) -> assertTrue(ok));
    }

    @Test
    public void notesTabListsIdeas() throws Exception {
        try (LocalServer s = new LocalServer()) {
            // content_type 9 is not a known kind, so that row must not be drawn.
            s.answer("/api/noteInterface/list.do", OK + "["
                    + "{\"content_type\":1,\"contentid\":\"31\",\"title\":\"Banks look cheap\",\"summry\":\"Why the sector may turn\",\"user_name\":\"Old Wang\",\"create_time\":1700000000000},"
                    + "{\"content_type\":9,\"contentid\":\"32\",\"title\":\"Unknown kind\"}]}");

            Activity main = openNotes();
            // Waits for the served author's name to show before drawing.
            waitFor(() -> texts(main).contains("Old Wang"));

            String shown = ScreenTestSupport.draw(main, "notes-tab");
            // startsWith checks which text comes first on screen; the rest requires the sub-tab
            // label, the note's author and title, and the bottom tab label.
            assertTrue(shown, shown.startsWith("观点\n") && shown.contains(app.getString(R.string.notes_tab_views)) && shown.contains("Old Wang")
                    && shown.contains("Banks look cheap") && shown.contains(app.getString(R.string.tab_main_note)));
            assertTrue(shown, !shown.contains("Unknown kind"));
            assertTrue(s.requests.stream().anyMatch(r -> r.startsWith("/api/noteInterface/list.do?")));
        }
    }

    /** The signed-in user's collection sub-tab lists the notes the server keeps for the user. */
    @Test
    public void collectionTabListsSignedInUsersNotes() throws Exception {
        UserManager users = UserManager.getInstance();
        try (LocalServer s = new LocalServer()) {
            // Saving a user id signs the user in; the finally block clears it so it does not carry
            // over.
            users.saveProperty(app, UserManager.UserKeys.KEY_USER_ID, "42");
            s.answer("/api/noteInterface/list.do", OK + "[]}");
            s.answer("/api/essence/list.do", OK + "["
                    + "{\"type\":1,\"content_type\":1,\"contentid\":\"41\",\"title\":\"Why I hold cash\",\"user_name\":\"Aunt Li\",\"create_time\":1700000000000}]}");

            MainActivity main = (MainActivity) openNotes();
            View notes = main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_NOTE).getView();
            waitFor(() -> notes.findViewById(R.id.tab_btn4).isShown());
            notes.findViewById(R.id.tab_btn4).performClick();
            waitFor(() -> texts(main).contains("Aunt Li"));

            assertTrue(texts(main), texts(main).contains("Aunt Li"));
            // The collection is fetched from its own endpoint, starting at page 1.
            assertTrue(s.requests.stream().anyMatch(r -> r.startsWith("/api/essence/list.do?") && r.contains("pageNo=1")));
        } finally {
            users.clearCache();
        }
    }

    /** The flash-news sub-tab lists the news its address (the flash_news_url setting) sends, under the day of each. */
    @Test
    public void flashNewsTabListsTheNews() throws Exception {
        try (LocalServer s = new LocalServer()) {
            s.answer("/api/noteInterface/list.do", OK + "[]}");
            // The flash endpoint uses a different envelope, success with data.collection, from the
            // api answers.
            s.answer("/qdinfo/info/flash/getFlash", "{\"success\":true,\"data\":{\"collection\":["
                    + "{\"newsId\":8,\"time\":\"2025-05-02 09:30:00\",\"newsTitle\":\"Central bank holds rates\",\"newsSummary\":\"The one-year rate stays at 3.1%.\"},"
                    + "{\"newsId\":7,\"time\":\"2025-05-01 18:05:00\",\"newsTitle\":\"Chip makers rally\",\"newsSummary\":\"Orders rose for a third month.\"}]}}");

            MainActivity main = (MainActivity) openNotes();
            View notes = main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_NOTE).getView();
            waitFor(() -> notes.findViewById(R.id.tab_btn5).isShown());
            notes.findViewById(R.id.tab_btn5).performClick();
            waitFor(() -> texts(main).contains("Chip makers rally"));

            String shown = ScreenTestSupport.draw(main, "notes-flash-news");
            // Each item draws as its day, then time, title and summary on consecutive lines;
            // collect's newlines make these runs checkable.
            assertTrue(shown, shown.contains("05-02\n") && shown.contains("09:30\nCentral bank holds rates\nThe one-year rate stays at 3.1%.\n")
                    && shown.contains("05-01\n") && shown.contains("18:05\nChip makers rally\nOrders rose for a third month.\n"));
            assertTrue(s.requests.toString(), s.requests.stream().anyMatch(r -> r.startsWith("/qdinfo/info/flash/getFlash?")));
        }
    }

    /** An empty answer says there is nothing yet; a failed request offers to try again. */
    @Test
    public void emptyAndFailedListsSayWhy() throws Exception {
        try (LocalServer s = new LocalServer()) {
            // First pass: a successful empty list must show the no-data tip.
            s.answer("/api/noteInterface/list.do", OK + "[]}");
            Activity main = openNotes();
            waitFor(() -> texts(main).contains(app.getString(R.string.no_data_tips)));
            assertTrue(texts(main).contains(app.getString(R.string.no_data_tips)));
        }
        try (LocalServer s = new LocalServer()) {
            // Second pass, on a new server: an error envelope with errcode -1 must show the
            // failure view and no no-data tip.
            s.answer("/api/noteInterface/list.do", "{\"errcode\":\"-1\",\"status\":\"0\",\"errmessage\":\"busy\",\"data\":\"\"}");
            Activity main = openNotes();
            // The first load's loading view turns into the failure view (tap to retry).
            waitFor(() -> main.findViewById(R.id.load_faile_layout) != null && main.findViewById(R.id.load_faile_layout).isShown());
            assertTrue(main.findViewById(R.id.load_faile_layout).isShown());
            assertTrue(!texts(main).contains(app.getString(R.string.no_data_tips)));
        }
    }

    private Activity openNotes() {
        Activity main = start(MainActivity.class, RouterFacade.getInstance().resolveIntent(app, "dkwg://note"));
        assertEquals(1, ((MainActivity) main).tabhost.getCurrentTab());
        return main;
    }

    /**
     * All shown text in the window, one TextView per line, in depth-first order.
     */
    private static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Returning here also skips the subtree, whose views cannot be shown either.
        if (!view.isShown()) return;
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /**
     * Polls until the condition holds or about 10 seconds pass, then returns without failing;
     * callers assert afterwards.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Lists are filled on the next frame: let the looper's clock run on.
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }
}
