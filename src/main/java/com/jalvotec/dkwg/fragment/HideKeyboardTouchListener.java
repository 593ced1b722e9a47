/*
 * On touch-down over the message list, hides the soft keyboard through the fragment, and returns
 * false so the list still receives and scrolls with the touch.
 */
package com.jalvotec.dkwg.fragment;

import android.view.MotionEvent;
import android.view.View;

class HideKeyboardTouchListener implements View.OnTouchListener {
    final PrivateLetterFragment fragment;

    HideKeyboardTouchListener(PrivateLetterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
            fragment.hideKeyboard();
        return false;
    }
}
