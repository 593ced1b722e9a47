package com.syrivo.stockchart.util;

import java.util.Locale;

/** Number texts of the chart labels. */
public final class FormatUtil {

    private FormatUtil() {
    }

    /** A volume with 万 or 亿 for large amounts: 12345 gives "1.23万", 3.2e8 gives "3.20亿". */
    public static String formatVolume(double volume) {
        // The magnitude picks the unit, so -12345 gives "-1.23万" like its positive.
        double abs = Math.abs(volume);
        if (abs >= 1e8) {
            return String.format(Locale.US, "%.2f亿", volume / 1e8);
        }
        if (abs >= 1e4) {
            return String.format(Locale.US, "%.2f万", volume / 1e4);
        }
        // Below ten thousand the volume shows as a whole number.
        return String.format(Locale.US, "%.0f", volume);
    }
}
