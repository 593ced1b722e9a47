/*
 * Feeds each candle's single WR value and colour to the base line drawing, starting the line once
 * the first WR period has filled.
 */
package com.syrivo.stockchart.drawing;

import com.syrivo.stockchart.data.CandleData;
import com.syrivo.stockchart.data.CandleSeries;
import com.syrivo.stockchart.data.ChartStyle;

/** The Williams %R line. */
public class WrDrawing extends IndexLineDrawing {

    @Override
    protected float[] values(CandleData candle) {
        return new float[]{candle.getWr()};
    }

    @Override
    protected int[] colors(ChartStyle style) {
        return new int[]{style.getWrColor()};
    }

    @Override
    protected int warmup(CandleSeries series, int line) {
        // With a period of 14 the line starts at candle 13.
        return series.getWrPeriods()[0] - 1;
    }
}
