package com.syrivo.stockchart.drawing;

import java.util.Locale;

/** The index panel frame and labels, with prices written to the style's decimal places. */
public class MaAxisDrawing extends IndexAxisDrawing {

    @Override
    protected String format(float value) {
        // The pattern is built from the style on every call, so 2 decimal places give "%.2f" and
        // 12.5 shows as "12.50".
        return String.format(Locale.US, "%." + renderer.getStyle().getDecimalPlaces() + "f", value);
    }
}
