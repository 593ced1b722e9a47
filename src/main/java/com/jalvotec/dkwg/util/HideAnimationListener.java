/*
 * Finishes KeyboardUtil.hideKeyboard. When the slide-down ends, it sets the keyboard view to GONE
 * and clears the animating flag, so later show or hide calls are no longer dropped.
 */
package com.jalvotec.dkwg.util;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
    final KeyboardUtil keyboardUtil;

    HideAnimationListener(KeyboardUtil keyboardUtil) {
        this.keyboardUtil = keyboardUtil;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        keyboardUtil.keyboardView.setVisibility(View.GONE);
        keyboardUtil.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
