package com.velrodor.base.ui.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * 文字标签图片: a short text drawn on a filled rectangle of the tag's color, sized to the text
 *
 * <pre>
 * DrawableBuilder tag = DrawableBuilder.builder()
 *         .beginConfig().fontSize(px).textColor(Color.WHITE).endConfig()
 *         .build(text, color);
 * </pre>
 */
public class DrawableBuilder extends Drawable {
    private final String text;
    private final Paint textPaint;
    private final Paint backgroundPaint;
    private final int paddingX;
    private final int paddingY;
    private final RectF rect = new RectF();

    public static Builder builder() {
        return new Builder();
    }

    private DrawableBuilder(Builder builder, String text, int color) {
        this.text = text != null ? text : "";
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(builder.textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        if (builder.fontSize > 0) {
            textPaint.setTextSize(builder.fontSize);
        }
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(color);
        // The padding follows the font size: a quarter of it left and right, a tenth above and below.
        paddingX = Math.round(textPaint.getTextSize() / 4);
        paddingY = Math.round(textPaint.getTextSize() / 10);
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) Math.ceil(textPaint.measureText(text)) + 2 * paddingX;
    }

    @Override
    public int getIntrinsicHeight() {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        return (int) Math.ceil(metrics.descent - metrics.ascent) + 2 * paddingY;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        rect.set(bounds);
        float radius = paddingY;
        canvas.drawRoundRect(rect, radius, radius, backgroundPaint);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Centers the text box vertically: the baseline sits half the text height below the center.
        float baseline = bounds.exactCenterY() - (metrics.ascent + metrics.descent) / 2;
        canvas.drawText(text, bounds.exactCenterX(), baseline, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        textPaint.setAlpha(alpha);
        backgroundPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        textPaint.setColorFilter(colorFilter);
        backgroundPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * 标签的文字设置; the values given between beginConfig and endConfig apply to every build
     */
    public static final class Builder {
        int fontSize = -1;
        int textColor = Color.WHITE;

        Builder() {
        }

        public Builder beginConfig() {
            return this;
        }

        public Builder fontSize(int size) {
            this.fontSize = size;
            return this;
        }

        public Builder textColor(int color) {
            this.textColor = color;
            return this;
        }

        public Builder endConfig() {
            return this;
        }

        public DrawableBuilder build(String text, int color) {
            return new DrawableBuilder(this, text, color);
        }
    }
}
