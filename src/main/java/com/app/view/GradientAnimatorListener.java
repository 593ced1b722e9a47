/*
 * Copies each animated value into the gradient's scrollOffset and calls postInvalidate, which can
 * be called from any thread; the cast needs an animator that yields Integers, such as
 * ValueAnimator.ofInt.
 */
package com.app.view;

import android.animation.ValueAnimator;

class GradientAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final StockLinearGradient gradient;

    GradientAnimatorListener(StockLinearGradient gradient) {

        this.gradient = gradient;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {

        this.gradient.scrollOffset = (Integer)valueAnimator.getAnimatedValue();
        this.gradient.postInvalidate();
    }
}
