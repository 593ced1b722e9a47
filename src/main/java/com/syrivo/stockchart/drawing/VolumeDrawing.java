/*
 * Draws volume bars through the base bar helper, then the two volume average lines over them.
 */
package com.syrivo.stockchart.drawing;

import android.graphics.Canvas;

import com.syrivo.stockchart.data.CandleData;
import com.syrivo.stockchart.data.ChartStyle;

/** Volume bars, coloured by the candle's rise or fall, with the two volume average lines. */
public class VolumeDrawing extends IndexLineDrawing {

    @Override
    protected float[] values(CandleData candle) {
        return new float[]{candle.getVolumeMa5(), candle.getVolumeMa10()};
    }

    @Override
    public float[] rangeValues(CandleData candle) {
        // Zero and the volume are included so each bar fits in the panel from its baseline to its
        // top.
        return new float[]{0f, candle.getVolume(), candle.getVolumeMa5(), candle.getVolumeMa10()};
    }

    @Override
    protected int[] colors(ChartStyle style) {
        return new int[]{style.getVolumeMa5Color(), style.getVolumeMa10Color()};
    }

    @Override
    protected float barValue(CandleData candle) {
        return candle.getVolume();
    }

    @Override
    protected boolean barRising(CandleData candle) {
        // A candle closing exactly at its open counts as rising.
        return candle.getClose() >= candle.getOpen();
    }

    @Override
    public void drawChart(Canvas canvas, int left, int right, float minY, float maxY) {
        // A ratio of 0.8 leaves 0.1 of a candle empty on each side of a bar.
        drawBars(canvas, left, right, 0.8f);
        super.drawChart(canvas, left, right, minY, maxY);
    }
}
