/*
 * Reads and writes user preferences in the private "user_info" SharedPreferences file: refresh
 * intervals for mobile and Wi-Fi connections, whether push is enabled, and whether large text is
 * used. It also reads the app's version name. Every getter returns a fixed default when its key
 * was never written. Every setter commits synchronously, so a read right after a set sees the new
 * value. Callers pass a Context on each call because the object keeps no state of its own.
 */
package com.jalvotec.dkwg.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppSettings {
    public static final String APP_SETTING_NAME = "AppSetting";
    public static final int REFRESH_TIME_LONG = 8;
    public static final int REFRESH_TIME_SHORT = 4;
    private static AppSettings instance;

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    public int get234GRefreshTime(Context context) {
        // Returns REFRESH_TIME_LONG, 8, until set234GRefreshTime stores another value;
        // getWifiRefreshTime follows the same rule with its own key.
        return context.getSharedPreferences("user_info", 0).getInt("RefreshTime234G", REFRESH_TIME_LONG);
    }

    public int getDefaultRefreshTime() {
        // Always 4, whatever the stored mobile or Wi-Fi values are.
        return REFRESH_TIME_SHORT;
    }

    public int getWifiRefreshTime(Context context) {
        return context.getSharedPreferences("user_info", 0).getInt("RefreshTimeWifi", REFRESH_TIME_LONG);
    }

    public boolean isPushEnabled(Context context) {
        return context.getSharedPreferences("user_info", 0).getBoolean("pushenable", true);
    }

    public boolean isTextBigFont(Context context) {
        return context.getSharedPreferences("user_info", 0).getBoolean("textBigFont", false);
    }

    public void set234GRefreshTime(Context context, int time) {
        SharedPreferences.Editor editor = context.getSharedPreferences("user_info", 0).edit();
        editor.putInt("RefreshTime234G", time);
        editor.commit();
    }

    public void setPushEnabled(Context context, boolean enabled) {
        SharedPreferences.Editor editor = context.getSharedPreferences("user_info", 0).edit();
        editor.putBoolean("pushenable", enabled);
        editor.commit();
    }

    public void setTextBigFont(Context context, boolean enabled) {
        SharedPreferences.Editor editor = context.getSharedPreferences("user_info", 0).edit();
        editor.putBoolean("textBigFont", enabled);
        editor.commit();
    }

    public void setWifiRefreshTime(Context context, int time) {
        SharedPreferences.Editor editor = context.getSharedPreferences("user_info", 0).edit();
        editor.putInt("RefreshTimeWifi", time);
        editor.commit();
    }

    public String getVersionName(Context context) {
        String defaultName = "";
        PackageManager packageManager = context.getPackageManager();

        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // Returns the empty string when the package info is null or the lookup throws, for
            // example with NameNotFoundException.
            return packageInfo != null?packageInfo.versionName:defaultName;
        } catch (Exception e) {
            return "";
        }
    }
}
