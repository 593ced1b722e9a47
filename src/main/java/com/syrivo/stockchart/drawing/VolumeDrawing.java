package com.syrivo.stockchart.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.syrivo.stockchart.data.CandleData;
import com.syrivo.stockchart.data.ChartStyle;

/** Volume bars, coloured by the candle's rise or fall, with the two volume average lines. */
public class VolumeDrawing extends IndexLineDrawing {

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    protected float[] values(CandleData candle) {
        return new float[]{candle.getVolumeMa5(), candle.getVolumeMa10()};
    }

    @Override
    public float[] rangeValues(CandleData candle) {
        return new float[]{0f, candle.getVolume(), candle.getVolumeMa5(), candle.getVolumeMa10()};
    }

    @Override
    protected int[] colors(ChartStyle style) {
        return new int[]{style.getVolumeMa5Color(), style.getVolumeMa10Color()};
    }

    @Override
    public void drawChart(Canvas canvas, int left, int right, float minY, float maxY) {
        ChartStyle style = renderer.getStyle();
        canvas.save();
        canvas.clipRect(frame);
        for (int i = left; i < right; i++) {
            CandleData candle = renderer.getEntrySet().getEntries().get(i);
            barPaint.setColor(candle.getClose() >= candle.getOpen() ? style.getUpColor() : style.getDownColor());
            drawBar(canvas, barPaint, i, candle.getVolume(), 0.8f);
        }
        canvas.restore();
        super.drawChart(canvas, left, right, minY, maxY);
    }
}
