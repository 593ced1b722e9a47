/*
 * When the text is exactly the fixed head, a touch re-applies the head, opens the soft keyboard
 * and consumes the event; otherwise the touch passes on unhandled.
 */
package com.app.view;

import android.view.MotionEvent;
import android.view.View;

import com.jalvotec.dkwg.util.KeyboardUtil;

class FixedHeadTouchListener implements View.OnTouchListener {
    FixedHeadTouchListener(FixedHeadTextView textView) {
        this.textView = textView;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (textView.getText().toString().equals(textView.fixedText)) {
            textView.applyFixedHead(textView.fixedText);
            KeyboardUtil.showSoftInput(textView.context, v);
            return true;
        }
        return false;
    }

    private final FixedHeadTextView textView;
}
