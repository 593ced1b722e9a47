package com.syrivo.stockchart;

import android.view.MotionEvent;

import com.syrivo.stockchart.data.CandleData;

/**
 * Gestures on a KLineView: touch start and end, taps, the candle picked by a long press, and the
 * scroll reaching the oldest (start) or newest (end) candle.
 */
public interface ChartTouchListener {
    void onTouchStart();

    void onTouchEnd();

    void onSingleTap(MotionEvent motion, float x, float y);

    void onDoubleTap(MotionEvent motion, float x, float y);

    /**
     * Carries the candle chosen by a long press along with its index and the given coordinates.
     */
    void onCandleSelected(CandleData data, int index, float x, float y);

    void onScrollToStart();

    void onScrollToEnd();
}
