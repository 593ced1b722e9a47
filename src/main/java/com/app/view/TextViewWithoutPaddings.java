/*
 * Sizes and draws the text by its tight glyph bounds from Paint.getTextBounds rather than by
 * TextView's line box, so no space is left around the ink beyond the view's padding. Both
 * onMeasure and onDraw call prepareText first, which refreshes the shared textPaint and textBounds
 * from the current text, size and color.
 */
package com.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewWithoutPaddings extends TextView {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Rect textBounds = new Rect();

    public TextViewWithoutPaddings(Context context) {
        super(context);
    }

    public TextViewWithoutPaddings(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewWithoutPaddings(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * super.onDraw is skipped, so TextView's own text is not drawn too. For bounds left 2, top
     * -30, bottom 8, the offset makes bottom 38, so the baseline is 38 - 8 + paddingTop = 30 +
     * paddingTop: the top of the ink meets the top padding, and x = -2 + paddingLeft puts the
     * leftmost ink on the left padding.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        final String text = prepareText();
        int left = this.textBounds.left;
        int bottom = this.textBounds.bottom;
        this.textBounds.offset(-this.textBounds.left, -this.textBounds.top);
        canvas.drawText(text, -left + getPaddingLeft(), this.textBounds.bottom - bottom + getPaddingTop(), this.textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        prepareText();
        // The measure specs are not consulted here; the size is always the ink box plus padding.
        setMeasuredDimension(
                this.textBounds.width() + getPaddingLeft() + getPaddingRight(),
                -this.textBounds.top + this.textBounds.bottom + getPaddingBottom() + getPaddingTop());
    }


    private String prepareText() {
        final String text = getText().toString();
        final int textLen = text.length();
        this.textPaint.setTextSize(getTextSize());
        this.textPaint.setColor(getCurrentTextColor());
        this.textPaint.getTextBounds(text, 0, textLen, this.textBounds);
        // getTextBounds on empty text is not relied on for width; forcing right to left makes the
        // measured text width zero.
        if (textLen == 0)
            this.textBounds.right = this.textBounds.left;
        return text;
    }

}
