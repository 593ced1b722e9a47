/*
 * Feeds the four DMI values of each candle and their colours to the base line drawing, in matching
 * order.
 */
package com.syrivo.stockchart.drawing;

import com.syrivo.stockchart.data.CandleData;
import com.syrivo.stockchart.data.CandleSeries;
import com.syrivo.stockchart.data.ChartStyle;

/** The PDI, MDI, ADX and ADXR lines. */
public class DmiDrawing extends IndexLineDrawing {

    @Override
    protected float[] values(CandleData candle) {
        return new float[]{candle.getPdi(), candle.getMdi(), candle.getAdx(), candle.getAdxr()};
    }

    @Override
    protected int[] colors(ChartStyle style) {
        return new int[]{style.getPdiColor(), style.getMdiColor(), style.getAdxColor(), style.getAdxrColor()};
    }

    @Override
    protected int warmup(CandleSeries series, int line) {
        // Every line skips only candle 0, so its first segment joins candles 1 and 2.
        return 1;
    }
}
