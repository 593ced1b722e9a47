package com.syrivo.stockchart.config;

import android.content.Context;

import com.syrivo.stockchart.setting.IndexSettings;

/**
 * Saved parameters of the BOLL (period and band width), KDJ (period and the two smoothings) and
 * volume MA indices, with their allowed ranges; kept in the same store as IndexSettings.
 */
public final class IndicatorConfig {

    /**
     * Per position: BOLL period, then band width. bollMin and bollMax bound the value at the same
     * index.
     */
    public static final int[] bollMin = {5, 1};
    public static final int[] bollMax = {250, 10};
    /**
     * Per position: KDJ period, K smoothing, D smoothing, each bounded by periodMin and periodMax
     * at that index.
     */
    public static final int[] periodMin = {2, 2, 2};
    public static final int[] periodMax = {90, 30, 30};
    public static final int[] volMin = IndexSettings.volMinValues;
    public static final int[] volMax = IndexSettings.volMaxValues;

    private static final int[] BOLL_DEFAULT = {20, 2};
    private static final int[] PERIOD_DEFAULT = {9, 3, 3};

    private IndicatorConfig() {
    }

    public static int[] getBollValues(Context context) {
        // Reads and writes the key "boll", like saveBollValues; both must change together.
        return IndexSettings.read(context, "boll", BOLL_DEFAULT);
    }

    public static void saveBollValues(Context context, int[] values) {
        IndexSettings.write(context, "boll", values);
    }

    public static int[] getPeriodValues(Context context) {
        // Shares the key "kdj" with savePeriodValues.
        return IndexSettings.read(context, "kdj", PERIOD_DEFAULT);
    }

    public static void savePeriodValues(Context context, int[] values) {
        IndexSettings.write(context, "kdj", values);
    }

    public static int[] getVolValues(Context context) {
        return IndexSettings.getVolParams(context);
    }

    public static void saveVolValues(Context context, int[] values) {
        IndexSettings.saveVolParams(context, values);
    }
}
