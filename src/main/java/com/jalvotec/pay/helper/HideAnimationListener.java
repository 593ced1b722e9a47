/*
 * Completes a StockKeyboard hide: when the slide-down animation ends it removes the keyboard view
 * from layout and clears the keyboard's animating flag, so show() and hide() accept calls again.
 */
package com.jalvotec.pay.helper;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener{
    final StockKeyboard keyboard;
    HideAnimationListener(StockKeyboard keyboard){
        this.keyboard = keyboard;
    }
    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        keyboard.keyboardView.setVisibility(View.GONE);
        keyboard.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
