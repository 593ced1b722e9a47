/*
 * Stores each index's integer parameters as one comma-joined string under a short key ("ma",
 * "macd", "vol") in a private SharedPreferences file, and reads them back as int arrays. The typed
 * getters and savers choose only the key and the default array, then hand off to read and write. A
 * read returns a copy of the defaults when nothing is stored or any part fails to parse. Saving
 * null removes the key, so the next read returns the defaults again. The min and max arrays give
 * per-position bounds for the MACD and volume parameters.
 */
package com.syrivo.stockchart.setting;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Saved parameters of the K-line indices: the MA periods (up to five), the MACD short, long and
 * signal periods and the volume MA periods. Saving null restores the defaults.
 */
public final class IndexSettings {

    private static final String PREFS = "stockchart_index_settings";

    /**
     * read hands these out only as clones, so a caller can change a returned array without
     * changing the defaults.
     */
    static final int[] MA_DEFAULT = {5, 10, 20};
    static final int[] MACD_DEFAULT = {12, 26, 9};
    static final int[] VOL_DEFAULT = {5, 10};

    /**
     * Each bound applies to the parameter at the same position: three entries match MACD_DEFAULT
     * and two match VOL_DEFAULT.
     */
    public static final int[] macdMinValues = {2, 2, 2};
    public static final int[] macdMaxValues = {200, 200, 200};
    public static final int[] volMinValues = {1, 1};
    public static final int[] volMaxValues = {250, 250};

    private IndexSettings() {
    }

    public static int[] getMaPeriods(Context context) {
        return read(context, "ma", MA_DEFAULT);
    }

    public static void saveMaPeriods(Context context, int[] values) {
        write(context, "ma", values);
    }

    public static int[] getMacdParams(Context context) {
        return read(context, "macd", MACD_DEFAULT);
    }

    public static void saveMacdParams(Context context, int[] values) {
        write(context, "macd", values);
    }

    public static int[] getVolParams(Context context) {
        return read(context, "vol", VOL_DEFAULT);
    }

    public static void saveVolParams(Context context, int[] values) {
        write(context, "vol", values);
    }

    /** The stored comma list under key, or a copy of the defaults. */
    public static int[] read(Context context, String key, int[] defaults) {
        String text = prefs(context).getString(key, null);
        if (text == null) {
            // The defaults are cloned so that a caller changing the result does not change the
            // shared array.
            return defaults.clone();
        }
        // An empty saved array is stored as "". It must be caught here because "".split(",")
        // yields one empty part, which parseInt rejects, and that would wrongly bring back the
        // defaults.
        if (text.isEmpty()) {
            return new int[0];
        }
        // For example, "5,10,20" gives {5, 10, 20}. A part that parseInt rejects, such as " 10"
        // with a space, makes the whole list fall back to the defaults.
        String[] parts = text.split(",");
        int[] values = new int[parts.length];
        try {
            for (int i = 0; i < parts.length; i++) {
                values[i] = Integer.parseInt(parts[i]);
            }
        } catch (NumberFormatException e) {
            return defaults.clone();
        }
        return values;
    }

    public static void write(Context context, String key, int[] values) {
        SharedPreferences.Editor editor = prefs(context).edit();
        // Removing the key makes read return the defaults. An empty array instead stores "", which
        // reads back as an empty array.
        if (values == null) {
            editor.remove(key);
        } else {
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < values.length; i++) {
                if (i > 0) {
                    text.append(',');
                }
                text.append(values[i]);
            }
            editor.putString(key, text.toString());
        }
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after this sees the new list.
        editor.apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
