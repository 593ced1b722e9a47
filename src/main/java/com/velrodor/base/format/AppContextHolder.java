/*
 * Small static helpers around Context: resolving the application context or the Application,
 * reading the package versionCode, judging whether a colour is light, and removing a global-layout
 * listener. getApplicationContext and getApplication both go through getAppContext, so they share
 * its fallback to the context passed in.
 */
package com.velrodor.base.format;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 应用上下文相关的工具方法
 */
public final class AppContextHolder {

    private AppContextHolder() {
    }

    /**
     * @return 应用的context; 没有应用context时返回传入的context
     */
    public static Context getAppContext(Context context) {
        Context appContext = context.getApplicationContext();
        // getApplicationContext may return null for a context that is not attached; the given
        // context is then used instead.
        return appContext != null ? appContext : context;
    }

    public static Context getApplicationContext(Context context) {
        return getAppContext(context);
    }

    /**
     * @return 应用的Application, 取不到时返回null
     */
    public static Application getApplication(Context context) {
        Context appContext = getAppContext(context);
        // Returns null when the resolved context, for example the fallback one, is not an
        // Application.
        return appContext instanceof Application ? (Application) appContext : null;
    }

    /**
     * @return 应用的versionCode, 取不到时返回0
     */
    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // The app looks up its own package name; if the lookup fails anyway, 0 is returned.
            return 0;
        }
    }

    /**
     * 按亮度判断是否为浅色
     */
    public static boolean isLightColor(int color) {
        // This is a luma sum with alpha ignored, and it ranges from 0 to 255. White gives 255 and
        // counts as light; yellow gives 0.886 * 255 = 225.9, also light; pure green gives 149.7,
        // which is not light.
        double luminance = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
        return luminance >= 192;
    }

    public static void removeOnGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }
}
