package com.jalvotec.dkwg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.jalvotec.dkwg.init.InitLoader;
import com.jalvotec.dkwg.util.GuideHelper;
import com.jalvotec.notes.NoteApplication;
import com.jalvotec.notes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start path as a user meets it: Android starts the manifest's application and its launcher activity;
 * the splash shows the guide on the first run and the main screen with its five tabs on a later one.
 * Run alone (README), it prints the screen reached with its visible texts and saves a picture of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartPathTest {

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
        GuideHelper.getPreferences(app).edit().putBoolean(SplashActivity.HAS_GUIDE + InitLoader.getVersionCode(app), true).commit();
        MainActivity main = (MainActivity) next(launch());
        assertEquals(5, main.tabhost.getTabWidget().getTabCount());
        print(main);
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
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Prints the screen's visible texts and saves its picture to target/start-screen.png. */
    private static void print(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("Screen reached: " + activity.getClass().getName() + "\nVisible texts:" + texts);
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file.getAbsolutePath());
    }

    private static void collectTexts(View view, StringBuilder texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
