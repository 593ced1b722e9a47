package com.syrivo.stockchart.marker;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.syrivo.stockchart.data.ChartStyle;

/**
 * The value at the crosshair, drawn as a filled label of the given height on the value axis side
 * of a panel, centred on the crosshair's y.
 */
public class ValueMarkerView {

    private final int height;
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();

    public ValueMarkerView(int height) {
        this.height = height;
    }

    public void draw(Canvas canvas, RectF frame, float y, String label, ChartStyle style) {
        fill.setColor(style.getHighlightFillColor());
        text.setColor(style.getHighlightTextColor());
        text.setTextSize(style.getTooltipTextSize());
        float width = text.measureText(label) + 2 * style.getTooltipPadding();
        float top = Math.max(frame.top, Math.min(y - height / 2f, frame.bottom - height));
        box.set(frame.left, top, frame.left + width, top + height);
        canvas.drawRect(box, fill);
        Paint.FontMetrics metrics = text.getFontMetrics();
        canvas.drawText(label, box.left + style.getTooltipPadding(),
                (box.top + box.bottom - metrics.top - metrics.bottom) / 2, text);
    }
}
