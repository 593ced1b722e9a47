package com.syrivo.stockchart.render;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.syrivo.stockchart.data.CandleSeries;
import com.syrivo.stockchart.data.ChartStyle;

/**
 * Maps chart values to pixels for the panel being drawn and holds what all drawings share: the
 * series, the style and the touch point. x values are candle positions (candle i spans i to i + 1),
 * y values are prices or index values within the panel's range.
 */
public abstract class ChartRenderer {

    private final Context context;
    private CandleSeries entrySet = new CandleSeries();
    private ChartStyle style = new ChartStyle();

    private final RectF panel = new RectF();
    private float minY;
    /**
     * Both start non-zero, so mapping before the first setPanel or layout never divides by zero.
     */
    private float maxY = 1f;
    /** Candle position shown at the left edge, and the width of one candle in pixels. */
    float visibleStart;
    float candleWidth = 1f;

    private final float[] touchPoint = new float[2];
    private boolean touching;

    protected ChartRenderer(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public CandleSeries getEntrySet() {
        return entrySet;
    }

    public void setEntrySet(CandleSeries entrySet) {
        this.entrySet = entrySet;
    }

    public ChartStyle getStyle() {
        return style;
    }

    public void setStyle(ChartStyle style) {
        this.style = style;
    }

    /** Sets the panel and its value range that the following mappings use. */
    protected void setPanel(RectF frame, float min, float max) {
        panel.set(frame);
        minY = min;
        // An equal min and max would divide by zero in mapY, so the range is widened by one.
        maxY = max == min ? min + 1f : max;
    }

    private float mapY(float value) {
        // Screen y grows downward, so minY lands on the panel bottom and maxY on the top. For a
        // panel from 100 to 300 and a range of 10..20, the value 15 maps to 200.
        return panel.bottom - (value - minY) / (maxY - minY) * panel.height();
    }

    /** Maps (x, y) pairs: candle positions to screen x, values to screen y. */
    public void mapToPixels(float[] points) {
        // A trailing unpaired element is left untouched.
        for (int i = 0; i + 1 < points.length; i += 2) {
            // Position p maps to candle p's left edge. With visibleStart 10 and candleWidth 5,
            // position 12 maps to panel.left + 10.
            points[i] = panel.left + (points[i] - visibleStart) * candleWidth;
            points[i + 1] = mapY(points[i + 1]);
        }
    }

    /**
     * Maps only the values (the y of each pair) to screen y, after the extra matrix if one is
     * given; x is left for the caller to fill.
     */
    public void mapValuesToPixels(Matrix extra, float[] points) {
        if (extra != null) {
            // The matrix moves both x and y, so y is remapped after it.
            extra.mapPoints(points);
        }
        for (int i = 0; i + 1 < points.length; i += 2) {
            points[i + 1] = mapY(points[i + 1]);
        }
    }

    /** The screen point of the touch being followed; drawings may snap it to a candle. */
    public float[] getTouchPoint() {
        // This is the live array, so writes to it change the stored point.
        return touchPoint;
    }

    public boolean hasTouch() {
        return touching;
    }

    public void setTouch(float x, float y) {
        touchPoint[0] = x;
        touchPoint[1] = y;
        touching = true;
    }

    public void clearTouch() {
        // The coordinates are kept; only the flag drops.
        touching = false;
    }
}
