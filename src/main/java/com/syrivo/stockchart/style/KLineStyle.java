package com.syrivo.stockchart.style;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.syrivo.stockchart.data.ChartStyle;

/**
 * Builds the chart style of a K-line view: sizes in screen pixels for the device, a window of 60
 * candles, two decimal places, and the text size and colour of the view's android:textSize and
 * android:textColor attributes when given.
 */
public final class KLineStyle {

    private static final int[] ATTRS = {android.R.attr.textSize, android.R.attr.textColor};

    private KLineStyle() {
    }

    public static ChartStyle fromAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        ChartStyle style = new ChartStyle();
        // The fallback is 10sp in pixels, scaled by the device's font settings.
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, context.getResources().getDisplayMetrics());
        // The theme default comes through defStyleAttr; there is no default style resource.
        TypedArray array = context.obtainStyledAttributes(attrs, ATTRS, defStyleAttr, 0);
        try {
            // getDimension gives pixels, matching the fallback.
            textSize = array.getDimension(0, textSize);
            // One colour serves both the axis labels and the tooltip text, falling back to
            // ChartStyle's label colour.
            int textColor = array.getColor(1, style.getYLabelColor());
            style.setYLabelColor(textColor);
            style.setTooltipTextColor(textColor);
        } finally {
            // The array is recycled even when reading throws.
            array.recycle();
        }
        float density = context.getResources().getDisplayMetrics().density;
        style.setYLabelSize(textSize);
        style.setTooltipTextSize(textSize);
        // Empty-state text is 20% larger than the label text.
        style.setEmptyTextSize(textSize * 1.2f);
        style.setEmptyLabelTextSize(textSize * 1.2f);
        // 4 dp, so 12 px at density 3; the grid line at density 2 is 1 px.
        style.setTooltipPadding(4 * density);
        style.setLineWidth(density);
        style.setGridLineWidth(density / 2);
        style.setCrosshairWidth(density);
        style.setVisibleCount(60);
        style.setDecimalPlaces(2);
        return style;
    }
}
