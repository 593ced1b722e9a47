package com.syrivo.stockchart.marker;

import android.graphics.RectF;

/**
 * The value at the crosshair, drawn as a filled label of the given height on the value axis side
 * of a panel, centred on the crosshair's y.
 */
public class ValueMarkerView extends LabelMarkerView {

    public ValueMarkerView(int height) {
        super(height);
    }

    @Override
    protected void place(RectF box, RectF frame, float y, float width) {
        // This is the same clamp on y, so a label taller than the frame sticks to frame.top. The
        // box starts at frame.left.
        float top = Math.max(frame.top, Math.min(y - height / 2f, frame.bottom - height));
        box.set(frame.left, top, frame.left + width, top + height);
    }
}
