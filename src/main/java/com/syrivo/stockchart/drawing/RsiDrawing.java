/*
 * Feeds each candle's three RSI values and colours to the base line drawing, holding each line
 * back by its own period.
 */
package com.syrivo.stockchart.drawing;

import com.syrivo.stockchart.data.CandleData;
import com.syrivo.stockchart.data.CandleSeries;
import com.syrivo.stockchart.data.ChartStyle;

/** The three RSI lines. */
public class RsiDrawing extends IndexLineDrawing {

    @Override
    protected float[] values(CandleData candle) {
        return new float[]{candle.getRsi1(), candle.getRsi2(), candle.getRsi3()};
    }

    @Override
    protected int[] colors(ChartStyle style) {
        return new int[]{style.getRsi1Color(), style.getRsi2Color(), style.getRsi3Color()};
    }

    @Override
    protected int warmup(CandleSeries series, int line) {
        // A 14-candle line gets 14, so its first segment joins candles 14 and 15.
        return series.getRsiPeriods()[line];
    }
}
