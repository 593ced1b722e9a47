package com.app.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ChartLongPressListener extends GestureDetector.SimpleOnGestureListener {
    ChartLongPressListener(EconomyLineView view) {
        this.view = view;
    }

    /**
     * Ignored when long press is disabled. Otherwise longPressing is set before the handler gets
     * the coordinates.
     */
    public void onLongPress(MotionEvent e) {
        if (view.longPressEnabled) {
            view.longPressing=true;
            view.handleLongPress(e.getX(), e.getY());
        }
    }

    final EconomyLineView view;
}
