package com.jalvotec.dkwg.util;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/**
 * Status bar set-up of full-bleed screens.
 */
public class StatusBarUtils {

    /** Lets the content run under a translucent status bar (from 4.4). */
    public static void setTranslucent(Activity activity) {
        // FLAG_TRANSLUCENT_STATUS exists from API 19; earlier versions keep their normal status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
