package com.syrivo.stockchart.util;

import android.content.Context;

/** dp to pixel conversion for the chart drawings. */
public final class DensityUtils {

    private DensityUtils() {
    }

    /**
     * Adds 0.5 before the int cast, so positive sizes round to the nearest pixel: 1.3dp at density
     * 3 gives 4px.
     */
    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
