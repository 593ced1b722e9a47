package com.app.view;

import android.view.MotionEvent;

import com.syrivo.stockchart.ChartTouchListener;
import com.syrivo.stockchart.data.CandleData;

/**
 * Forwards each chart touch event to layout.kLineHandler. Every call is skipped while the handler
 * is null.
 */
class KLineLayoutListener implements ChartTouchListener {
    KLineLayoutListener(KLineLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onTouchStart() {
        if (layout.kLineHandler != null)
            layout.kLineHandler.onTouchStart();
    }

    @Override
    public void onTouchEnd() {
        if (layout.kLineHandler != null)
            layout.kLineHandler.onTouchEnd();
    }

    /**
     * Tabs get the tap even when there is no handler, after the handler has seen it.
     */
    @Override
    public void onSingleTap(MotionEvent motion, float x, float y) {
        if (layout.kLineHandler != null) {
            layout.kLineHandler.onSingleTap(motion, x, y);
        }
        layout.dispatchTabClick(x, y);
    }

    @Override
    public void onDoubleTap(MotionEvent motion, float x, float y) {
        if (layout.kLineHandler != null)
            layout.kLineHandler.onDoubleTap(motion, x, y);
    }

    @Override
    public void onCandleSelected(CandleData data, int index, float x, float y) {
        if (layout.kLineHandler != null)
            layout.kLineHandler.onCandleSelected(data, index, x, y);
    }

    @Override
    public void onScrollToStart() {
        if (layout.kLineHandler != null)
            layout.kLineHandler.onScrollToStart();
    }

    @Override
    public void onScrollToEnd() {
        if (layout.kLineHandler != null)
            layout.kLineHandler.onScrollToEnd();
    }

    final KLineLayout layout;
}
