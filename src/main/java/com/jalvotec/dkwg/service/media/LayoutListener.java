/*
 * Copies the floating view's measured width and height into the service as fallback sizes after
 * each layout pass. It detaches itself only once both are non-zero, so it keeps listening until
 * the view has really been measured.
 */
package com.jalvotec.dkwg.service.media;

import android.view.ViewTreeObserver;

class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MediaService service;

    LayoutListener(MediaService target) {
        service = target;
    }

    @Override
    public void onGlobalLayout() {
        service.fallbackWidth = service.floatView.getWidth();
        service.fallbackHeight = service.floatView.getHeight();
        if (service.fallbackWidth != 0 && service.fallbackHeight != 0) {
            service.floatView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
