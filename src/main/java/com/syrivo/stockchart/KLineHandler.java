package com.syrivo.stockchart;

import android.view.MotionEvent;

import com.syrivo.stockchart.data.CandleData;

/**
 * What the K-line screen is told about its chart: a candle highlighted or the highlight cleared,
 * taps, the visible range moved, and requests for older (left) or newer (right) candles.
 */
public interface KLineHandler {
    /**
     * Gives the highlighted candle with its index and the touch point it was found from.
     */
    void onHighlight(CandleData entry, int index, float x, float y);

    void onHighlightCleared();

    void onSingleTap(MotionEvent motion, float x, float y);

    void onDoubleTap(MotionEvent motion, float x, float y);

    void onVisibleRangeChanged();

    void onLeftRefresh();

    void onRightRefresh();
}
