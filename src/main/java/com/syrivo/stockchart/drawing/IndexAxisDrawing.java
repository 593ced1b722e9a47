/*
 * Draws an index panel's outline and a horizontal line through its middle, then writes the panel's
 * top and bottom values at its left edge. drawChart keeps the range it is given so that
 * drawForeground, which the renderer calls later, can label it. applyConfig must run first, since
 * it sets the frame, the paints and the renderer that the other calls read.
 */
package com.syrivo.stockchart.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.syrivo.stockchart.data.ChartStyle;
import com.syrivo.stockchart.render.ChartRenderer;
import com.syrivo.stockchart.util.FormatUtil;

import java.util.Locale;

/**
 * The frame of an index panel with a middle grid line, and the panel's highest and lowest values
 * written at its top and bottom edge.
 */
public class IndexAxisDrawing implements ChartElement {

    protected ChartRenderer renderer;
    private final RectF frame = new RectF();
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float minY;
    private float maxY;

    @Override
    public void applyConfig(RectF frame, ChartRenderer renderer) {
        this.renderer = renderer;
        this.frame.set(frame);
        ChartStyle style = renderer.getStyle();
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(style.getGridLineWidth());
        gridPaint.setColor(style.getGridLineColor());
        textPaint.setTextSize(style.getYLabelSize());
        textPaint.setColor(style.getYLabelColor());
    }

    @Override
    public void updateBuffers(int left, int right, int selected) {
    }

    @Override
    public void drawChart(Canvas canvas, int left, int right, float minY, float maxY) {
        this.minY = minY;
        this.maxY = maxY;
        canvas.drawRect(frame, gridPaint);
        float middle = (frame.top + frame.bottom) / 2;
        canvas.drawLine(frame.left, middle, frame.right, middle, gridPaint);
    }

    /** A label text for value. */
    protected String format(float value) {
        // Values of magnitude 10000 or more go through formatVolume; smaller ones get two
        // decimals, so 3.14159 becomes "3.14".
        return Math.abs(value) >= 1e4 ? FormatUtil.formatVolume(value) : String.format(Locale.US, "%.2f", value);
    }

    @Override
    public void drawForeground(Canvas canvas) {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float padding = renderer.getStyle().getLabelPadding();
        // Subtracting the negative font top puts the top of the text on the frame's top edge; the
        // bottom label subtracts the descent so the text stays inside the frame.
        canvas.drawText(format(maxY), frame.left + padding, frame.top - metrics.top, textPaint);
        canvas.drawText(format(minY), frame.left + padding, frame.bottom - metrics.bottom, textPaint);
    }
}
