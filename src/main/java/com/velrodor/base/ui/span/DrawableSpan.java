package com.velrodor.base.ui.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

/**
 * Draws a drawable in place of the spanned characters, centered on the line's text. The drawable's
 * bounds must be set by the caller.
 */
public class DrawableSpan extends ReplacementSpan {
    private final Drawable drawable;

    public DrawableSpan(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect bounds = drawable.getBounds();
        // fm is null when only the width is asked for.
        if (fm != null) {
            // A drawable taller than the text widens the line evenly above and below.
            Paint.FontMetricsInt textMetrics = paint.getFontMetricsInt();
            int textHeight = textMetrics.descent - textMetrics.ascent;
            // An odd extra goes mostly below: text 30px high and a 41px drawable give extra 11,
            // with 5 above and 6 below.
            int extra = Math.max(0, bounds.height() - textHeight);
            fm.ascent = textMetrics.ascent - extra / 2;
            fm.top = fm.ascent;
            fm.descent = textMetrics.descent + (extra - extra / 2);
            fm.bottom = fm.descent;
        }
        // The right edge is taken as the width, so bounds are expected to start at left 0.
        return bounds.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint.FontMetricsInt textMetrics = paint.getFontMetricsInt();
        // Center of the text between its ascent and descent around the baseline y.
        int center = y + (textMetrics.ascent + textMetrics.descent) / 2;
        // Save and restore keep the translation away from the rest of the line.
        canvas.save();
        // Moves the drawable's middle onto that center, assuming bounds.top is 0. Ascent -24,
        // descent 6 and a 40px drawable put its top at y - 29.
        canvas.translate(x, center - drawable.getBounds().height() / 2f);
        drawable.draw(canvas);
        canvas.restore();
    }
}
