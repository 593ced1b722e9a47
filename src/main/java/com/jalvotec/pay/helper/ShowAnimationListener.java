/*
 * Ends a StockKeyboard show animation by clearing the keyboard's animating flag; show() already
 * made the view visible, so nothing else changes here.
 */
package com.jalvotec.pay.helper;

import android.view.animation.Animation;

class ShowAnimationListener implements Animation.AnimationListener {
    final StockKeyboard keyboard;
    ShowAnimationListener(StockKeyboard keyboard){
        this.keyboard = keyboard;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        keyboard.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
