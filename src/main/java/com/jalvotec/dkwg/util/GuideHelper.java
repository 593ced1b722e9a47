/*
 * Overlays a full-screen guide picture on an activity's window until it is tapped. Each guide is
 * shown at most until its first tap. Every public method maps to one guide name. show() looks up
 * the drawable "guide_" + name and the preference key "guide_shown_" + name, and skips the guide
 * when it was already shown, has no picture, or its activity is finishing. The guide is marked
 * shown only when the overlay is tapped.
 */
package com.jalvotec.dkwg.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * One-time guides: the first time a screen opens, a full-screen picture (drawable "guide_" + the
 * guide's name) explaining it lies over it until tapped. The preferences keep which guides were
 * shown (and, for SplashActivity, whether the first-run guide pages were seen).
 */
public class GuideHelper {

    /**
     * Private preferences file that holds one boolean per guide.
     */
    private static final String PREFS_NAME = "guide_preferences";

    public interface GuideCallback {
        /** The guide was closed, or there was none to show. */
        void Callback();
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void showGuide(Activity activity) {
        // The name comes from the activity's simple class name in lower case. For example,
        // MainActivity gives drawable guide_mainactivity and key guide_shown_mainactivity.
        show(activity, activity.getClass().getSimpleName().toLowerCase(), null);
    }

    public static void showUserCenterGuide(Activity activity) {
        show(activity, "user_center", null);
    }

    public static void showStockDetailGuide(Activity activity) {
        show(activity, "stock_detail", null);
    }

    public static void showSelfStockGuide(Activity activity) {
        show(activity, "self_stock", null);
    }

    public static void showResearchDetailsGuide(Activity activity) {
        show(activity, "research_details", null);
    }

    public static void showNoteDetailsGuide(Activity activity) {
        show(activity, "note_details", null);
    }

    /**
     * Only this guide takes a callback. It runs when the overlay is tapped, or at once if there is
     * no guide to show.
     */
    public static void showLiveRoomGuide(Activity activity, GuideCallback callback) {
        show(activity, "live_room", callback);
    }

    /** The idea recommendation guide, shown once the anchor view is laid out. */
    public static void showIdeaRecGuide(final Activity activity, View anchor) {
        if (anchor == null) {
            show(activity, "idea_rec", null);
            return;
        }
        // Posting to the anchor runs the guide after the anchor's pending layout pass. A null
        // anchor shows the guide at once.
        anchor.post(new Runnable() {
            @Override
            public void run() {
                show(activity, "idea_rec", null);
            }
        });
    }

    private static void show(Activity activity, String name, final GuideCallback callback) {
        final SharedPreferences prefs = getPreferences(activity);
        final String key = "guide_shown_" + name;
        // getIdentifier returns 0 when no such drawable exists, which makes the guide count as
        // absent.
        int image = activity.getResources().getIdentifier("guide_" + name, "drawable", activity.getPackageName());
        // The callback still runs when the guide is skipped, so a caller waiting on it is never
        // left hanging.
        if (prefs.getBoolean(key, false) || image == 0 || activity.isFinishing()) {
            if (callback != null) {
                callback.Callback();
            }
            return;
        }
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        final FrameLayout overlay = new FrameLayout(activity);
        // Translucent black, with alpha 0x99, dims the screen behind the picture.
        overlay.setBackgroundColor(Color.parseColor("#99000000"));
        ImageView picture = new ImageView(activity);
        picture.setImageResource(image);
        picture.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // -1 is MATCH_PARENT, so the picture and the overlay fill the whole window.
        overlay.addView(picture, new FrameLayout.LayoutParams(-1, -1));
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decor.removeView(overlay);
                // The key is written only on tap. A guide whose activity closes before it is
                // tapped is shown again next time.
                prefs.edit().putBoolean(key, true).apply();
                if (callback != null) {
                    callback.Callback();
                }
            }
        });
        decor.addView(overlay, new ViewGroup.LayoutParams(-1, -1));
    }
}
