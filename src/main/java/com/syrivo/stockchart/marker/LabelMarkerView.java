package com.syrivo.stockchart.marker;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.syrivo.stockchart.data.ChartStyle;

/**
 * A crosshair label: the text on a filled box of the given height, placed by the subclass.
 */
public abstract class LabelMarkerView {

    protected final int height;
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();

    protected LabelMarkerView(int height) {
        this.height = height;
    }

    /** Sets box for a label width wide at the crosshair position inside frame. */
    protected abstract void place(RectF box, RectF frame, float position, float width);

    public void draw(Canvas canvas, RectF frame, float position, String label, ChartStyle style) {
        // The paints are shared and set again on every draw, so a changed style shows on the next
        // frame.
        fill.setColor(style.getHighlightFillColor());
        text.setColor(style.getHighlightTextColor());
        text.setTextSize(style.getTooltipTextSize());
        // The padding is added on both sides, and the text starts after the left padding.
        float width = text.measureText(label) + 2 * style.getTooltipPadding();
        place(box, frame, position, width);
        canvas.drawRect(box, fill);
        Paint.FontMetrics metrics = text.getFontMetrics();
        // This centres the text on the box's middle. For a box from 0 to 20 with metrics top -10
        // and bottom 3, the baseline is (20 + 10 - 3) / 2 = 13.5.
        canvas.drawText(label, box.left + style.getTooltipPadding(),
                (box.top + box.bottom - metrics.top - metrics.bottom) / 2, text);
    }
}
