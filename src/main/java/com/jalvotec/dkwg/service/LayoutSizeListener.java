/*
 * Copies the overlay's measured size into the service on each layout pass and unregisters itself
 * once both width and height are nonzero.
 */
package com.jalvotec.dkwg.service;

import android.view.ViewTreeObserver;

class LayoutSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final FloatWindowService service;

	LayoutSizeListener(FloatWindowService service) {
		this.service = service;
	}

	@Override
	public void onGlobalLayout() {
		service.floatWidth = service.floatView.getWidth();
		service.floatHeight = service.floatView.getHeight();
		// A zero size means layout has not finished yet, so the listener stays registered and
		// tries again on the next pass.
		if (service.floatWidth != 0 && service.floatHeight != 0) {
			service.floatView.getViewTreeObserver()
					.removeGlobalOnLayoutListener(this);
		}
	}
}
