/*
 * Turns the crosshair's screen y back into a panel value and hands it to the value marker.
 * drawChart only stores the panel range, which drawForeground then reads, so this relies on the
 * renderer calling drawChart before drawForeground.
 */
package com.syrivo.stockchart.drawing;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.syrivo.stockchart.render.ChartRenderer;
import com.syrivo.stockchart.marker.ValueMarkerView;

import java.util.Locale;

/**
 * Shows, while the crosshair is in this panel, the panel value at the crosshair's height through
 * its value marker.
 */
public class MarkerDrawing implements ChartElement {

    private ValueMarkerView marker;
    private ChartRenderer renderer;
    private final RectF frame = new RectF();
    private float minY;
    private float maxY;

    public void setMarker(ValueMarkerView marker) {
        this.marker = marker;
    }

    @Override
    public void applyConfig(RectF frame, ChartRenderer renderer) {
        this.frame.set(frame);
        this.renderer = renderer;
    }

    @Override
    public void updateBuffers(int left, int right, int selected) {
    }

    @Override
    public void drawChart(Canvas canvas, int left, int right, float minY, float maxY) {
        this.minY = minY;
        this.maxY = maxY;
    }

    @Override
    public void drawForeground(Canvas canvas) {
        if (marker == null || !renderer.hasTouch()) {
            return;
        }
        float y = renderer.getTouchPoint()[1];
        // Nothing is drawn when the touch lies above or below this panel, and the zero-height
        // check keeps the division below from dividing by zero.
        if (y < frame.top || y > frame.bottom || frame.height() == 0) {
            return;
        }
        // Inverse of the renderer's y mapping: with top 100, bottom 200 and a range of 0 to 50, y
        // 150 gives 0 + 50 / 100 * 50 = 25.
        float value = minY + (frame.bottom - y) / frame.height() * (maxY - minY);
        marker.draw(canvas, frame, y, String.format(Locale.US, "%.2f", value), renderer.getStyle());
    }
}
