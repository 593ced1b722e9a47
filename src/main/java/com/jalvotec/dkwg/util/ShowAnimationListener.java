/*
 * Finishes KeyboardUtil.showKeyboard. When the slide-up ends, it clears the animating flag so
 * later show or hide calls run again; the view is already visible by then.
 */
package com.jalvotec.dkwg.util;

import android.view.animation.Animation;

class ShowAnimationListener implements Animation.AnimationListener {
    final KeyboardUtil keyboardUtil;

    ShowAnimationListener(KeyboardUtil keyboardUtil) {
        this.keyboardUtil = keyboardUtil;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        keyboardUtil.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
