package com.app.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ChartLongPressListener extends GestureDetector.SimpleOnGestureListener {
    ChartLongPressListener(EconomyLineView view) {
        this.view = view;
    }

    /**
     * Ignored unless the finger is down (isPressed). Otherwise isSelecting is set before the point
     * under the finger is selected.
     */
    public void onLongPress(MotionEvent e) {
        if (view.isPressed) {
            view.isSelecting = true;
            view.selectAt(e.getX(), e.getY());
        }
    }

    final EconomyLineView view;
}
