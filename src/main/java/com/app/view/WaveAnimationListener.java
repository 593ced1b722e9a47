/*
 * Animator listener that copies each integer animated value into the wave view's offset and
 * invalidates the view so it redraws.
 */
package com.app.view;

import android.animation.ValueAnimator;

class WaveAnimationListener implements ValueAnimator.AnimatorUpdateListener {
	final WaveView view;

	WaveAnimationListener(WaveView view) {
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		view.offset = (Integer) animation.getAnimatedValue();
		view.invalidate();
	}
}
