/*
 * Draws MACD bars with the base drawing's bar helper, then the DIF and DEA lines over them.
 */
package com.syrivo.stockchart.drawing;

import android.graphics.Canvas;

import com.syrivo.stockchart.data.CandleData;
import com.syrivo.stockchart.data.ChartStyle;

/** MACD bars (rise colour above zero, fall colour below) with the DIF and DEA lines. */
public class MacdDrawing extends IndexLineDrawing {

    @Override
    protected float[] values(CandleData candle) {
        return new float[]{candle.getDif(), candle.getDea()};
    }

    @Override
    public float[] rangeValues(CandleData candle) {
        // Zero is included so the bars' baseline always lies in the panel, along with the MACD bar
        // value itself.
        return new float[]{0f, candle.getMacd(), candle.getDif(), candle.getDea()};
    }

    @Override
    protected int[] colors(ChartStyle style) {
        return new int[]{style.getDifColor(), style.getDeaColor()};
    }

    @Override
    protected float barValue(CandleData candle) {
        return candle.getMacd();
    }

    @Override
    public void drawChart(Canvas canvas, int left, int right, float minY, float maxY) {
        // A ratio of 0.3 insets each bar by 0.35 of a candle on both sides; bars go first so the
        // lines paint over them.
        drawBars(canvas, left, right, 0.3f);
        super.drawChart(canvas, left, right, minY, maxY);
    }
}
