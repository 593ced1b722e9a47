/*
 * Static app settings: night mode read from the current configuration, a special-app check that
 * returns false, and a notification check counter kept in a private SharedPreferences file.
 */
package com.velrodor.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

/**
 * 应用配置
 */
public final class AppConfig {
    private static final String PREFS_NAME = "up_common_app_config";
    private static final String KEY_NOTIFICATION_CHECK_TIMES = "notification_check_times";

    private AppConfig() {
    }

    /**
     * @return 系统是否处于夜间模式
     */
    public static boolean isNightMode(Context context) {
        // Masking keeps only the night bits, since uiMode also carries other flags such as the UI
        // mode type.
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * 特殊版本的应用不显示部分行情功能; 本应用不是特殊版本
     */
    public static boolean isSpecialApp(Context context) {
        return false;
    }

    public static int getNotificationCheckTimes(Context context) {
        // Returns 0 when no count has been stored yet.
        return prefs(context).getInt(KEY_NOTIFICATION_CHECK_TIMES, 0);
    }

    public static void setNotificationCheckTimes(Context context, int times) {
        // apply updates the in-memory value at once and writes to disk in the background.
        prefs(context).edit().putInt(KEY_NOTIFICATION_CHECK_TIMES, times).apply();
    }

    private static SharedPreferences prefs(Context context) {
        // Uses the application context so the preferences lookup holds no activity.
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
