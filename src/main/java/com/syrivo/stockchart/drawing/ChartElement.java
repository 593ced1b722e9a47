package com.syrivo.stockchart.drawing;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.syrivo.stockchart.render.ChartRenderer;

/**
 * One drawing of a chart panel. applyConfig gives it the panel frame and the renderer,
 * updateBuffers the visible candles [left, right) and the selected one, drawChart the panel's
 * value range to draw in, and drawForeground draws what lies above everything (labels, markers).
 */
public interface ChartElement {
    void applyConfig(RectF frame, ChartRenderer renderer);

    /**
     * left and right are used as in CandleSeries.setRange: right is exclusive, and either may lie
     * outside the entries.
     */
    void updateBuffers(int left, int right, int selected);

    /**
     * minY and maxY are the value range the panel found, for example through
     * BaseIndicator.updateExtremes.
     */
    void drawChart(Canvas canvas, int left, int right, float minY, float maxY);

    void drawForeground(Canvas canvas);
}
