/*
 * Converts dp to whole pixels with the system display density, rounding half up.
 */
package com.velrodor.base.ui.pulltorefresh.util;

import android.content.res.Resources;

/**
 * dp与px换算
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
