/*
 * Paints a drawable stretched behind the text it replaces, then draws that text on top in a fixed
 * color. The drawable is either passed in directly or resolved from a resource id, and
 * getCachedDrawable holds it through a weak reference so it is reloaded after collection. Loading
 * a nine-patch fills the padding rectangle; getSize adds it to the measured text width, and draw
 * uses it to enlarge the background box. Draw reuses the width stored by the most recent getSize
 * call.
 */
package com.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.style.ReplacementSpan;
import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * Span that draws a drawable behind its text and draws the text in the given color.
 */
public class DrawableSpan extends ReplacementSpan {
    private Context         context;
    private int             resourceId;
    private Drawable        drawable;
    private WeakReference<Drawable> cachedDrawable;
    /**
     * Filled only when the loaded drawable is a nine-patch. Otherwise it stays zero on every side,
     * and the span is exactly as wide as its text.
     */
    private Rect            padding = new Rect();
    private int             color;
    /**
     * Written by getSize and read by draw, so draw depends on the span having been measured first.
     */
    private int             width;

    public DrawableSpan(Context context, int resourceId, int color) {
        this.context = context;
        this.resourceId = resourceId;
        this.color = color;
    }

    public DrawableSpan(Context context, Drawable drawable, int color) {
        this.context = context;
        this.drawable = drawable;
        this.color = color;
    }

    /**
     * Prefers the drawable given to the constructor. Otherwise it looks up the resource id, and if
     * that lookup throws it logs the id and returns null.
     */
    private Drawable loadDrawable() {
        Drawable d = null;
        if(drawable != null){
            d = drawable;
        } else {
            try {
                d = context.getResources().getDrawable(resourceId);
            } catch(Exception e) {
                Log.e("sms", "Unable to find resource: " + resourceId);
            }
        }

        if(d instanceof NinePatchDrawable){
            ((NinePatchDrawable)d).getPadding(padding);
        }

        return d;
    }

    @Override
    public int getSize(@android.support.annotation.NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The result is unused; the call matters because loading a nine-patch fills padding before
        // the width below reads it.
        Drawable d = getCachedDrawable();
        width = (int) paint.measureText(text, start, end) + padding.left + padding.right;
        return width;
    }

    @Override
    public void draw(@android.support.annotation.NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @android.support.annotation.NonNull Paint paint) {
        Drawable d = getCachedDrawable();
        // Moves both the background and the text up by an eighth of the ascent. Ascent is
        // negative, so an ascent of -40 gives an offset of 5.
        float offset = -paint.ascent()/8;

        RectF rect = new RectF(x, y + paint.ascent() - offset - padding.top,
                x+width, y + paint.descent() - offset + padding.bottom);

        d.setBounds(0, 0, (int) rect.width(), (int) rect.height());
        canvas.save();
        canvas.translate(rect.left, rect.top);
        d.draw(canvas);
        canvas.restore();

        int origColor = paint.getColor();
        paint.setAntiAlias(true);
        paint.setColor(color);
        canvas.drawText(text, start, end, x + padding.left, y - offset, paint);
        paint.setColor(origColor);
    }

    private Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = cachedDrawable;
        Drawable d = null;

        if (wr != null) {
            d = wr.get();
        }

        if (d == null) {
            d = loadDrawable();
            cachedDrawable = new WeakReference<Drawable>(d);
        }

        return d;
    }
}
