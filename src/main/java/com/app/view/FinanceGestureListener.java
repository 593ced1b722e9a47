package com.app.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A tap on the finance chart selects the area under it and redraws when one was hit.
 */
class FinanceGestureListener extends GestureDetector.SimpleOnGestureListener {
    final FinanceView view;

    FinanceGestureListener(FinanceView view) {
        this.view = view;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true on down lets the detector go on to report the tap.
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Redraws only when selectAt reports a hit.
        if (view.selectAt(e.getX(), e.getY())) {
            view.invalidate();
        }
        return true;
    }
}
