/*
 * After the indicator data is bound, waits for the next global layout of the F10 content view,
 * removes itself so it fires only once, and reports that view's height to setHeaderHeight.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import android.view.ViewTreeObserver;

class SuccessLayoutListener
        implements ViewTreeObserver.OnGlobalLayoutListener {
    final IndicatorCallback callback;

    SuccessLayoutListener(IndicatorCallback indicatorcallback) {
        callback = indicatorcallback;
    }

    @Override
    public void onGlobalLayout() {
        callback.fragment.contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        callback.fragment.setHeaderHeight(callback.fragment.contentView.getHeight());
    }
}
