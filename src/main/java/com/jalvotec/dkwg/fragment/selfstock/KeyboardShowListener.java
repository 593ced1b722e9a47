/*
 * Touch handler for the quantity field when the system keyboard is disabled. It only shows the
 * custom keyboard and returns false, so the field still gets the touch.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import android.view.MotionEvent;
import android.view.View;

class KeyboardShowListener implements View.OnTouchListener {
    final SimulateTradeFragment fragment;

    KeyboardShowListener(SimulateTradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.keyboardHelper.show();
        return false;
    }
}
