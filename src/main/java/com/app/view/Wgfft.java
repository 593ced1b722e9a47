/*
 * Draws a white, one-line tip centered over the image, and only when a drawable is set and the tip
 * is not empty. The text box spans the full height, from x = height to width - 1.85 * height. Each
 * draw resets the text size to 50, and fitTextSize then shrinks it until the text fits that box.
 * setTips stores the tip and asks for a redraw.
 */
package com.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class Wgfft extends ImageView {
    private Paint paint;
    private String tips;
    private Rect textBounds;

    public Wgfft(Context context) {
        super(context);
        init(context);
    }

    public Wgfft(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Wgfft(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        //text rect
        textBounds = new Rect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTips(canvas);
    }

    private void drawTips(Canvas canvas) {
        if (tips == null || "".equals(tips) || getDrawable() == null) return;
        int height = getMeasuredHeight();
        int width = getMeasuredWidth();
        // For a 1000 by 200 view, the box runs from x 200 to 1000 - 370 = 630, 430 px wide.
        textBounds.set(height, 0, (int) (width - (height * 1.85)), height);
        paint.setTextSize(50);
        fitTextSize();
        Paint.FontMetricsInt metricsInt = paint.getFontMetricsInt();
        // Places the baseline so that the font's top and bottom are centered in the box. With a
        // height of 200, metrics top -53 and bottom 14, it is (200 - 14 + 0 + 53) / 2 = 119.
        int baseLine = (textBounds.bottom - metricsInt.bottom + textBounds.top - metricsInt.top) / 2;
        canvas.drawText(tips, textBounds.centerX(), baseLine, paint);
    }

    //适配文本大小
    private void fitTextSize() {
        //每次适配只减
        int width = textBounds.right - textBounds.left;
        // Each call only shrinks: a size of 50 that measures too wide becomes 47, then 44, and so
        // on.
        if (paint.measureText(tips) > width && paint.getTextSize() > 3) {
            // Shrinks by 3 px per step until the text fits. If the box width is zero or negative,
            // this ends once the size can no longer shrink by a full step.
            paint.setTextSize(paint.getTextSize() - 3);
            fitTextSize();
        }
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        super.invalidateDrawable(drawable);
    }

    public void setTips(String tips) {
        this.tips = tips;
        invalidate();
    }
}
