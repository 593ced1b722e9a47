package com.jalvotec.dkwg.activity.setting;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.ScreenTestSupport;
import com.jalvotec.dkwg.init.InitManager;
import com.jalvotec.dkwg.router.RouterFacade;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Test helper for the user-center jobs: opens screens as the program does and waits for their answers. */
public final class Screens {

    private Screens() {
    }

    /** Resolves a dkwg:// link through the program's router and starts the activity it names. */
    public static Activity open(String url) {
        init();
        Intent intent = RouterFacade.getInstance().resolveIntent(RuntimeEnvironment.getApplication(), url);
        assertNotNull("no route for " + url, intent);
        return start(intent);
    }

    /** Applies the init data (server addresses, allowed links) as the splash does. */
    public static void init() {
        // This stops screens an earlier open left running before the init data is applied again.
        ScreenTestSupport.stopScreensLeftOpen();
        try {
            // The manager keeps what it applied for the life of the process; each test has a fresh app.
            java.lang.reflect.Field instance = InitManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            // Setting the static field to null makes the next getInstance() build a new manager
            // for this test's app.
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // The callback is ignored; tests that need the outcome wait on the screen instead.
        InitManager.getInstance().init(RuntimeEnvironment.getApplication(), (ok, entity) -> { });
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        ScreenTestSupport.stopScreensLeftOpen();
        try {
            // The component names the activity class. The cast is unchecked, so a wrong type fails
            // only where the caller assigns the result.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup() runs create, start and resume and makes the window visible, so isShown()
            // holds for texts() and find().
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity the given one started last. */
    public static <T extends Activity> T next(Activity from) {
        // Robolectric removes the intent from its queue, so each started activity can be taken
        // only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        return start(intent);
    }

    /**
     * Runs the main looper until the condition holds, at most 10 s: answers arrive from worker threads, and the
     * looper's clock moves on with the real one so delayed work runs too.
     */
    public static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // idleFor moves the looper clock 30 ms and runs what is due, including answers posted
            // from worker threads.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(30));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                // The sleep gives the worker threads real time to finish their requests between
                // rounds.
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of the activity's shown text views, one per line. */
    public static String texts(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        // Hidden views and everything under them are skipped, since a user would not see them.
        if (!view.isShown()) return;
        // Empty texts are skipped so the result has no blank lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** The shown text view whose text is the given one. */
    public static TextView find(Activity activity, String text) {
        TextView found = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, found);
        return found;
    }

    /** Taps the shown text as a user does: the nearest clickable view around it takes the click. */
    public static void tap(Activity activity, String text) {
        View view = find(activity, text);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
    }

    private static TextView find(View view, String text) {
        if (!view.isShown()) return null;
        // contentEquals compares the CharSequence itself, so styled text matches too.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first request the app sent to the path (with its query and body), or null. */
    public static String sent(com.jalvotec.dkwg.http.LocalServer server, String path) {
        for (String request : server.requests) {
            // Only requests with a query match, since the path must be followed by '?'. A longer
            // path with the same start is not taken.
            if (request.startsWith(path + "?")) return request;
        }
        return null;
    }

    /** Signs a user in as the login answer does (the user file the app keeps). */
    public static void signIn(String userJson) {
        UserManager.getInstance().saveUserInfo(RuntimeEnvironment.getApplication(), userJson);
    }

    public static void signOut() {
        UserManager.getInstance().logout(RuntimeEnvironment.getApplication());
    }
}
