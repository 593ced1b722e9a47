/*
 * Closes the fragment's popup menu when a touch lands outside it. Other touches pass through
 * untouched.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import android.view.MotionEvent;
import android.view.View;

class DismissOnTouchListener implements View.OnTouchListener {

    final SelfStockFragment owner;

    DismissOnTouchListener(SelfStockFragment selfStockFragment) {
        owner = selfStockFragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
            if (owner.popupWindow != null) {
                owner.popupWindow.dismiss();
            }
            // Returning true consumes the outside touch. The false below leaves every other event
            // to normal handling.
            return true;
        }
        return false;
    }
}
