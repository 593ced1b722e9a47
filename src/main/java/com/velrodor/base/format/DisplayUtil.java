/*
 * Returns width and height in pixels from the Context resources' DisplayMetrics, which follow the
 * current configuration, including orientation.
 */
package com.velrodor.base.format;

import android.content.Context;

/**
 * 屏幕尺寸工具类
 */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
