/*
 * Reads the status bar height through ScreenUtil and switches, per activity, whether the content
 * is laid out under a fully transparent status bar and whether the bar's icons are dark. Both
 * switchers read the decor view's current system UI flags and change only their own bits, so
 * neither undoes what the other set. On versions below their minimum they return without touching
 * the window.
 */
package com.jalvotec.dkwg.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar height, colour and icon mode of screens drawn under the status bar.
 */
public class ScreenUtils {

    public static int getStatusBarHeight(Context context) {
        return ScreenUtil.getStatusBarHeight(context);
    }

    /** transparent: the content shows through a fully transparent status bar (from 5.0). */
    public static void setStatusBarTransparent(Activity activity, boolean transparent) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (transparent) {
            // FLAG_TRANSLUCENT_STATUS is cleared because, while it is set, the system draws its
            // own tinted bar over any colour given below; FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must
            // be on for setStatusBarColor to take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            decor.setSystemUiVisibility(flags | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            // Undoing clears only LAYOUT_FULLSCREEN; LAYOUT_STABLE, the window flags and the
            // transparent colour stay as they were.
            decor.setSystemUiVisibility(flags & ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /** light: dark status bar icons for a light background (from 6.0). */
    public static void setStatusBarLightMode(Activity activity, boolean light) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
