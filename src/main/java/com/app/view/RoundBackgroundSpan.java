/*
 * Draws a span's text on a rounded rectangle in its own background and text colours. The span's
 * width comes from the measured text plus padding. getSize stores measured widths in fields that
 * draw reads later, so draw depends on getSize having been called for the same text first. A Rect,
 * when given, replaces the even padding for width and extends the rectangle vertically. The
 * paint's colour is restored after drawing.
 */
package com.app.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * 圆角背景
 **/

public class RoundBackgroundSpan extends ReplacementSpan {

    private int backgroundColor;    //背景色
    private int textColor;          //字体色
    private int padding;            //内边距
    private Rect paddingRect;       //自定义内边距
    /**
     * Written by getSize on the path without paddingRect and read by draw on that path.
     */
    private int measuredWidth;      //测量宽度
    /**
     * Written by getSize only when paddingRect is set and used by draw for that branch.
     */
    private float measuredTextWidth;//测量文本宽度

    /**
     * @param textColor       字体色
     * @param padding         内边距
     * @param backgroundColor 背景色
     **/
    public RoundBackgroundSpan(int textColor, int padding, int backgroundColor) {

        this.textColor = textColor;
        this.padding = padding;
        this.backgroundColor = backgroundColor;
    }

    /**
     * @param textColor       字体色
     * @param padding         内边距
     * @param backgroundColor 背景色
     * @param paddingRect     自定义内边距
     **/
    public RoundBackgroundSpan(int textColor, int padding, int backgroundColor, Rect paddingRect) {

        this(textColor, padding, backgroundColor);
        this.paddingRect = paddingRect;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {

        if (paddingRect != null) {
            measuredTextWidth = paint.measureText(text, start, end);
            return (int) (measuredTextWidth + paddingRect.left + paddingRect.right);
        }

        // Example: text 40 px wide with padding 8 gives a span width of 56.
        measuredWidth = (int) (paint.measureText(text, start, end) + padding * 2);
        return measuredWidth;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {

        // Despite its name, this holds the paint's incoming colour and is restored at the end, so
        // the shared paint leaves with its original colour.
        int textSize = paint.getColor();

        paint.setAntiAlias(true);          //设置画笔的锯齿效果。true是去除，爱用不用
        // The baseline and box are raised by one eighth of this height; for example an ascent of
        // -32 lifts them 4 px.
        float ascentAbs = -paint.ascent();      //基线上的那部分字体高度

        RectF rectF;
        if (paddingRect != null) {

            // padding / 2 is integer division, so padding 5 insets by 2; the top and bottom grow
            // by paddingRect.top and paddingRect.bottom.
            rectF = new RectF(x + padding / 2,
                    y + paint.ascent() - padding / 2.5f - ascentAbs / 8
                            - paddingRect.top,
                    x + measuredTextWidth + paddingRect.left + paddingRect.right - padding / 2,
                    y + paint.descent() + padding / 2.5f - ascentAbs / 8
                            + paddingRect.bottom);

            paint.setColor(backgroundColor);                         //设置矩形的颜色（背景色）
            canvas.drawRoundRect(rectF, padding, padding, paint);   //绘制矩形，
            paint.setColor(textColor);                                //设置文案颜色
            canvas.drawText(text, start, end,                   //绘制文案
                    x + paddingRect.left, y - ascentAbs / 8, paint);
            paint.setColor(textSize);                                //重新设置画笔颜色

        } else {

            // With padding 8 and a 56 px span, the box runs from x+4 to x+52 and extends 3.2 px
            // above the ascent and below the descent; the corner radius equals padding.
            rectF = new RectF(x + padding / 2,
                    y + paint.ascent() - padding / 2.5f - ascentAbs / 8,
                    x + measuredWidth - padding / 2,
                    y + paint.descent() + padding / 2.5f - ascentAbs / 8);

            paint.setColor(backgroundColor);                         //设置矩形的颜色（背景色）
            canvas.drawRoundRect(rectF, padding, padding, paint);   //绘制矩形，
            paint.setColor(textColor);                                //设置文案颜色
            // Text starts a full padding in, while the box starts half a padding in, leaving
            // visible background on both sides.
            canvas.drawText(text, start, end,                   //绘制文案
                    x + padding, y - ascentAbs / 8, paint);
            paint.setColor(textSize);                                //重新设置画笔颜色
        }
    }
}
