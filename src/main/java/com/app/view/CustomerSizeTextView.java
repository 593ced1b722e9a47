/*
 * A TextView that shrinks its text size in 2 sp steps while the text measures over 200 px wide.
 */
package com.app.view;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class CustomerSizeTextView extends TextView {

    private static final float MAX_WIDTH = 200;
    private int textSize = 30;

    public CustomerSizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomerSizeTextView(Context context) {
        this(context, null);
    }

    public CustomerSizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        TextPaint paint = getPaint();
        float width = paint.measureText(text.toString());
        //文本过宽时缩小字号并重新设置
        if(width > MAX_WIDTH) {
            textSize -= 2;
            setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize);
            setText(text);
        }
    }
}
