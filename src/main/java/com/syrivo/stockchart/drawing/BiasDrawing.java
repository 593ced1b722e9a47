/*
 * Supplies the base line drawing with each candle's three BIAS values and their style colours, and
 * holds each line back until its own period has filled.
 */
package com.syrivo.stockchart.drawing;

import com.syrivo.stockchart.data.CandleData;
import com.syrivo.stockchart.data.CandleSeries;
import com.syrivo.stockchart.data.ChartStyle;

/** The three BIAS lines (6, 12 and 24 candles). */
public class BiasDrawing extends IndexLineDrawing {

    private static final int[] PERIODS = {6, 12, 24};

    @Override
    protected float[] values(CandleData candle) {
        return new float[]{candle.getBias1(), candle.getBias2(), candle.getBias3()};
    }

    @Override
    protected int[] colors(ChartStyle style) {
        return new int[]{style.getBias1Color(), style.getBias2Color(), style.getBias3Color()};
    }

    @Override
    protected int warmup(CandleSeries series, int line) {
        // The 6-candle line gets 5, so its first segment runs from candle 5 to candle 6.
        return PERIODS[line] - 1;
    }
}
