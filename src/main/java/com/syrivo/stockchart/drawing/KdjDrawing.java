/*
 * Feeds each candle's K, D and J values and their colours to the base line drawing; with no
 * warm-up override, the lines start at the first candle.
 */
package com.syrivo.stockchart.drawing;

import com.syrivo.stockchart.data.CandleData;
import com.syrivo.stockchart.data.ChartStyle;

/** The K, D and J lines. */
public class KdjDrawing extends IndexLineDrawing {

    @Override
    protected float[] values(CandleData candle) {
        return new float[]{candle.getK(), candle.getD(), candle.getJ()};
    }

    @Override
    protected int[] colors(ChartStyle style) {
        return new int[]{style.getKColor(), style.getDColor(), style.getJColor()};
    }
}
