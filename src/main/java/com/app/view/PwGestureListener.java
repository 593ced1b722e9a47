/*
 * Handles gestures for PwInPutView by acting only on touch-down. It delegates that event to the
 * view's singleDownListener, if one is set, and returns that listener's result. All other gesture
 * callbacks do nothing and return false, so scrolls, flings and taps are not consumed here.
 */
package com.app.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class PwGestureListener implements GestureDetector.OnGestureListener {
    final PwInPutView inputView;

    PwGestureListener(PwInPutView view) {
        this.inputView = view;
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public boolean onDown(MotionEvent motionEvent) {
        // The listener's boolean becomes the detector's result for the down event; with no
        // listener the down is reported as not handled.
        if (this.inputView.singleDownListener != null) {
            return this.inputView.singleDownListener.onSingleDown();
        }
        return false;
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public void onLongPress(MotionEvent motionEvent) {
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public void onShowPress(MotionEvent motionEvent) {
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }
}
