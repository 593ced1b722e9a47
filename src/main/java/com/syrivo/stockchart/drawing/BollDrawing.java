/*
 * Supplies the base line drawing with the upper, middle and lower BOLL values and their style
 * colours; all three lines share one warm-up.
 */
package com.syrivo.stockchart.drawing;

import com.syrivo.stockchart.data.CandleData;
import com.syrivo.stockchart.data.CandleSeries;
import com.syrivo.stockchart.data.ChartStyle;

/** The upper, middle and lower BOLL bands. */
public class BollDrawing extends IndexLineDrawing {

    @Override
    protected float[] values(CandleData candle) {
        return new float[]{candle.getBollUpper(), candle.getBollMid(), candle.getBollLower()};
    }

    @Override
    protected int[] colors(ChartStyle style) {
        return new int[]{style.getBollUpperColor(), style.getBollMidColor(), style.getBollLowerColor()};
    }

    @Override
    protected int warmup(CandleSeries series, int line) {
        // Only the first BOLL period counts, so with 20 every band starts at candle 19.
        return series.getBollPeriods()[0] - 1;
    }
}
