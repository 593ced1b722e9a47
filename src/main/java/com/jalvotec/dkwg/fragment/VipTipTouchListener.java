/*
 * While vipAuthority is 0, a touch-down on the input box shows the not-VIP toast and consumes the
 * touch, so the box does not take focus.
 */
package com.jalvotec.dkwg.fragment;

import android.view.MotionEvent;
import android.view.View;

class VipTipTouchListener implements View.OnTouchListener {
    final PrivateLetterFragment fragment;

    VipTipTouchListener(PrivateLetterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && fragment.vipAuthority == 0) {
            fragment.showNotVipToast();
            return true;
        }
        return false;
    }
}
