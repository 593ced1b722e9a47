package com.syrivo.stockchart.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.syrivo.stockchart.data.CandleData;
import com.syrivo.stockchart.data.ChartStyle;

/** MACD bars (up colour above zero, down colour below) with the DIF and DEA lines. */
public class MacdDrawing extends IndexLineDrawing {

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    protected float[] values(CandleData candle) {
        return new float[]{candle.getDif(), candle.getDea()};
    }

    @Override
    public float[] rangeValues(CandleData candle) {
        return new float[]{0f, candle.getMacd(), candle.getDif(), candle.getDea()};
    }

    @Override
    protected int[] colors(ChartStyle style) {
        return new int[]{style.getDifColor(), style.getDeaColor()};
    }

    @Override
    public void drawChart(Canvas canvas, int left, int right, float minY, float maxY) {
        ChartStyle style = renderer.getStyle();
        canvas.save();
        canvas.clipRect(frame);
        for (int i = left; i < right; i++) {
            float macd = renderer.getEntrySet().getEntries().get(i).getMacd();
            barPaint.setColor(macd >= 0 ? style.getUpColor() : style.getDownColor());
            drawBar(canvas, barPaint, i, macd, 0.3f);
        }
        canvas.restore();
        super.drawChart(canvas, left, right, minY, maxY);
    }
}
