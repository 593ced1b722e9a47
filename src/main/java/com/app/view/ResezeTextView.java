/*
 * A TextView that shrinks its paint's text size, 3px at a time, until a String passed to setText
 * fits the current width on one line.
 */
package com.app.view;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class ResezeTextView extends TextView {

    public ResezeTextView(Context context) {
        super(context);
    }

    public ResezeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResezeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Only String instances are fitted; Spanned and other CharSequence types pass through
        // unchanged. Before layout, getWidth() is 0, so no fitting happens.
        if (text != null) {
            if (text instanceof String) {
                String text2 = (String) text;
                fitTextSize(text2);
            }
        }
        super.setText(text, type);
    }

    private void fitTextSize(String text) {
        TextPaint tp = getPaint();
        float width = tp.measureText(text);
        if (width > getWidth() && getWidth() > 0) {
            // The size is changed on the paint directly, then the text is measured again. The size
            // is never raised back, so shorter text set later keeps the reduced size.
            tp.setTextSize(tp.getTextSize() - 3);
            fitTextSize(text);
        }
    }
}
