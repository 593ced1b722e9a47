package com.syrivo.stockchart.marker;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.syrivo.stockchart.data.ChartStyle;

/**
 * The date of the crosshair candle, drawn as a filled label of the given height at the bottom of
 * the candle panel, centred on the crosshair's x and kept inside the panel.
 */
public class TimeMarkerView {

    private final int height;
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();

    public TimeMarkerView(int height) {
        this.height = height;
    }

    public void draw(Canvas canvas, RectF frame, float x, String label, ChartStyle style) {
        fill.setColor(style.getHighlightFillColor());
        text.setColor(style.getHighlightTextColor());
        text.setTextSize(style.getTooltipTextSize());
        float width = text.measureText(label) + 2 * style.getTooltipPadding();
        float left = Math.max(frame.left, Math.min(x - width / 2, frame.right - width));
        box.set(left, frame.bottom - height, left + width, frame.bottom);
        canvas.drawRect(box, fill);
        Paint.FontMetrics metrics = text.getFontMetrics();
        canvas.drawText(label, box.left + style.getTooltipPadding(),
                (box.top + box.bottom - metrics.top - metrics.bottom) / 2, text);
    }
}
