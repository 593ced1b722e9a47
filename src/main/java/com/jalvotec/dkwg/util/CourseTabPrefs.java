/*
 * A lazily created singleton that keeps an in-memory enabled flag. It also saves and loads a
 * separate flag stored under "home_tab_4_course" in the default shared preferences; this class
 * never syncs the two.
 */
package com.jalvotec.dkwg.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class CourseTabPrefs {
    private static CourseTabPrefs instance;

    private boolean enabled;

    public static CourseTabPrefs getInstance() {
        if (instance == null) {
            instance = new CourseTabPrefs();
        }
        return instance;
    }

    private CourseTabPrefs() {
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean saveCourseTabFlag(Context ctx, boolean enabled) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        // commit() writes synchronously and returns whether the write succeeded.
        return preferences.edit().putBoolean("home_tab_4_course", enabled).commit();
    }

    public boolean loadCourseTabFlag(Context ctx) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        // Returns true until a value has been saved.
        return preferences.getBoolean("home_tab_4_course", true);
    }
}
