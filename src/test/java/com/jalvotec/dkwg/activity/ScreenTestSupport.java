package com.jalvotec.dkwg.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvotec.dkwg.http.LocalServer;
import com.jalvotec.dkwg.init.InitDataSupport;
import com.jalvotec.dkwg.router.ActivityStack;
import com.velrodor.market.view.indicator.TrendStyle;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.BindException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

/** Test support for screens reached past the splash: the app's init data applied, and waiting for answers. */
public final class ScreenTestSupport {

    private ScreenTestSupport() {
    }

    /** Applies the init data (server prefixes and route white list from res/raw/initdata) as the splash does before any screen. */
    public static void initApp() {
        // Earlier tests' screens are stopped first so that their refresh loops free the request
        // pool before this test's requests.
        stopScreensLeftOpen();
        forgetDensitySizes();
        InitDataSupport.apply(RuntimeEnvironment.getApplication());
    }

    /**
     * The market charts keep their text sizes, in pixels, in TrendStyle's statics once read (an app runs at one
     * density); tests drawn at other densities share those statics, so each test starts with them unread.
     */
    private static void forgetDensitySizes() {
        for (Field field : TrendStyle.class.getDeclaredFields()) {
            // Only non-final static ints are the cached sizes; final ones are constants and cannot
            // be set.
            if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers()) && field.getType() == int.class) {
                try {
                    field.setAccessible(true);
                    field.setInt(null, 0);
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            }
        }
    }

    /**
     * Weak keys let the screens of ended tests be collected; the set makes each one be paused and
     * stopped only once.
     */
    private static final Set<Activity> stopped = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());

    /**
     * Stops (pauses, then stops, as leaving them does) the app's screens that earlier tests left open. The tests of
     * one sandbox share the app's statics: a screen never left keeps refreshing, and its refresh loop holds a thread
     * of the app's request pool (RequestExecutor) for good; once the loops fill the pool's core threads, every later
     * request waits in its queue. A stopped screen's loop ends after its sleep (the refresh interval, 8 s); it is woken
     * to end now. (Not destroyed: their onDestroy fails half-way on the ended test's app and leaves them registered.)
     * Screens of the running test (of its application) are left alone.
     */
    @SuppressWarnings("unchecked")
    public static void stopScreensLeftOpen() {
        Application app = RuntimeEnvironment.getApplication();
        List<Activity> open;
        try {
            Field activities = ActivityStack.class.getDeclaredField("activities");
            activities.setAccessible(true);
            // A copy, so the loop does not walk the list that the stack itself holds.
            open = new ArrayList<>((List<Activity>) activities.get(ActivityStack.getInstance()));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
        for (Activity activity : open) {
            // Skips this test's own screens, those already destroyed and those stopped before.
            if (activity.getApplication() == app || activity.isDestroyed() || !stopped.add(activity)) continue;
            // Each step is tried on its own, so a pause that fails still lets the stop run.
            for (Runnable step : new Runnable[]{() -> instrumentation.callActivityOnPause(activity), () -> instrumentation.callActivityOnStop(activity)}) {
                try {
                    step.run();
                } catch (RuntimeException e) {
                    // a screen of an ended test may fail on the app it had; it is left all the same
                }
            }
        }
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Only this sandbox's request threads (same class loader) that are inside a
            // RefreshTask; the interrupt wakes their sleep.
            if (thread.getName().startsWith("RequestWorker") && thread.getContextClassLoader() == ScreenTestSupport.class.getClassLoader()
                    && Arrays.stream(thread.getStackTrace()).anyMatch(frame -> frame.getClassName().endsWith("$RefreshTask"))) {
                thread.interrupt();
            }
        }
    }

    /** The test server on port 8080; other test runs on this machine may hold the port for a while, so this waits for it. */
    public static LocalServer server() throws Exception {
        stopScreensLeftOpen();
        // Retries every 200 ms for up to 120 s, then rethrows the BindException.
        long end = System.currentTimeMillis() + 120000;
        while (true) {
            try {
                return new LocalServer();
            } catch (BindException e) {
                if (System.currentTimeMillis() > end) throw e;
                Thread.sleep(200);
            }
        }
    }

    /** Runs the main looper until the condition holds (answers come from worker threads) or 10 s pass. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Times out silently after 10 s, leaving the caller's assertion to report. The last idle
        // runs work posted after the final check.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lays the activity's window out at 1080x1920 as the start command does, saves its picture to
     * target/screens/NAME.png and returns the texts drawn on screen, one a line: shown views of some size
     * inside the screen (a text laid out at 0 px or off screen is not drawn). Pixels are drawn in test classes
     * annotated @GraphicsMode(GraphicsMode.Mode.NATIVE).
     */
    public static String draw(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Exact specs, so the layout does not depend on the window size Robolectric gives.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        drawnTexts(root, new Rect(0, 0, 1080, 1920), 0, 0, texts);
        return texts.toString();
    }

    /** Texts of shown views at (x, y) on screen that keep some size inside the clip of their parents. */
    private static void drawnTexts(View view, Rect clip, int x, int y, StringBuilder texts) {
        Rect bounds = new Rect(x, y, x + view.getWidth(), y + view.getHeight());
        // intersect narrows bounds to the visible part, which becomes the children's clip; a view
        // 0 px wide or high never intersects, so its text is not listed.
        if (!view.isShown() || !bounds.intersect(clip)) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                // A child's screen position subtracts the parent's scroll and adds the child's
                // translation, as drawing does.
                drawnTexts(child, bounds, x + child.getLeft() - view.getScrollX() + (int) child.getTranslationX(),
                        y + child.getTop() - view.getScrollY() + (int) child.getTranslationY(), texts);
            }
        }
    }
}
