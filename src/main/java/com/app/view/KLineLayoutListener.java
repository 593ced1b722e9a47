package com.app.view;

import android.view.MotionEvent;

import com.syrivo.stockchart.ChartTouchListener;
import com.syrivo.stockchart.data.CandleData;

/**
 * Passes the chart's gestures on to layout.kLineHandler: a picked candle as a highlight, the
 * scroll reaching the oldest or newest candle as a left or right refresh. Every call is skipped
 * while the handler is null.
 */
class KLineLayoutListener implements ChartTouchListener {
    KLineLayoutListener(KLineLayout layout) {
        this.layout = layout;
    }

    /**
     * The handler has no touch-start event.
     */
    @Override
    public void onTouchStart() {
    }

    /**
     * A touch that ends may have scrolled the chart, so the handler updates its visible range.
     */
    @Override
    public void onTouchEnd() {
        if (layout.kLineHandler != null)
            layout.kLineHandler.onVisibleRangeChanged();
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
            layout.kLineHandler.onHighlight(data, index, x, y);
    }

    @Override
    public void onScrollToStart() {
        if (layout.kLineHandler != null)
            layout.kLineHandler.onLeftRefresh();
    }

    @Override
    public void onScrollToEnd() {
        if (layout.kLineHandler != null)
            layout.kLineHandler.onRightRefresh();
    }

    final KLineLayout layout;
}
