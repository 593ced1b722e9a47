package com.syrivo.stockchart.marker;

import android.graphics.RectF;

/**
 * The date of the crosshair candle, drawn as a filled label of the given height at the bottom of
 * the candle panel, centred on the crosshair's x and kept inside the panel.
 */
public class TimeMarkerView extends LabelMarkerView {

    public TimeMarkerView(int height) {
        super(height);
    }

    @Override
    protected void place(RectF box, RectF frame, float x, float width) {
        // The right edge is clamped first and then the left, so a label wider than the frame
        // sticks to frame.left. With a frame of 0..100, width 30 and x 95, left is 70.
        float left = Math.max(frame.left, Math.min(x - width / 2, frame.right - width));
        box.set(left, frame.bottom - height, left + width, frame.bottom);
    }
}
