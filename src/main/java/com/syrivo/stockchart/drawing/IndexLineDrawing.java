package com.syrivo.stockchart.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.syrivo.stockchart.data.CandleData;
import com.syrivo.stockchart.data.CandleSeries;
import com.syrivo.stockchart.data.ChartStyle;
import com.syrivo.stockchart.render.ChartRenderer;

/**
 * Base of the index drawings: draws each of the index's lines through the visible candles, from
 * the first candle where the line has a value (its warm-up). The renderer reads rangeValues to fit
 * the panel's value range to the index.
 */
public abstract class IndexLineDrawing implements ChartElement {

    protected ChartRenderer renderer;
    protected final RectF frame = new RectF();
    protected final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] segment = new float[4];

    /** The line values of one candle. */
    protected abstract float[] values(CandleData candle);

    /** The colours of the lines, one per value. */
    protected abstract int[] colors(ChartStyle style);

    /** Index of the first candle where line has a value. */
    protected int warmup(CandleSeries series, int line) {
        // With warm-up 0 the first segment drawn joins candle 0 to candle 1.
        return 0;
    }

    /** The values that must lie inside the panel range; the line values by default. */
    public float[] rangeValues(CandleData candle) {
        return values(candle);
    }

    @Override
    public void applyConfig(RectF frame, ChartRenderer renderer) {
        this.renderer = renderer;
        this.frame.set(frame);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(renderer.getStyle().getLineWidth());
    }

    @Override
    public void updateBuffers(int left, int right, int selected) {
    }

    @Override
    public void drawChart(Canvas canvas, int left, int right, float minY, float maxY) {
        // renderer is set in applyConfig, which must run before the first draw.
        CandleSeries series = renderer.getEntrySet();
        int[] colors = colors(renderer.getStyle());
        canvas.save();
        // Lines that leave the value range are cut at the panel edge instead of running into other
        // panels.
        canvas.clipRect(frame);
        // Each segment needs the previous candle, so drawing starts at index 1 at the earliest.
        // right is exclusive here.
        for (int i = Math.max(left, 1); i < right; i++) {
            float[] previous = values(series.getEntries().get(i - 1));
            float[] current = values(series.getEntries().get(i));
            // Only lines present in both candles' value arrays are drawn.
            for (int line = 0; line < current.length && line < previous.length; line++) {
                // The segment from candle i - 1 to i is skipped while i - 1 is before the warm-up.
                // Warm-up 6 makes the first segment run from candle 6 to 7.
                if (i - 1 < warmup(series, line)) {
                    continue;
                }
                // The ends sit at the centres of slots i - 1 and i, which are i - 0.5 and i + 0.5.
                segment[0] = i - 0.5f;
                segment[1] = previous[line];
                segment[2] = i + 0.5f;
                segment[3] = current[line];
                renderer.mapToPixels(segment);
                // The modulo reuses colours when a drawing returns fewer colours than lines.
                linePaint.setColor(colors[line % colors.length]);
                canvas.drawLines(segment, linePaint);
            }
        }
        canvas.restore();
    }

    @Override
    public void drawForeground(Canvas canvas) {
    }

    /** Bar value of a candle, for drawings that draw bars under their lines (volume, MACD). */
    protected float barValue(CandleData candle) {
        return 0f;
    }

    /** Whether the candle's bar takes the rise colour; a bar above zero by default. */
    protected boolean barRising(CandleData candle) {
        // A bar value of exactly zero counts as rising.
        return barValue(candle) >= 0;
    }

    /** Draws a bar from 0 to barValue for each visible candle, rise or fall coloured as CandleDrawing colours candles, widthRatio of the candle wide. */
    protected void drawBars(Canvas canvas, int left, int right, float widthRatio) {
        ChartStyle style = renderer.getStyle();
        canvas.save();
        canvas.clipRect(frame);
        for (int i = left; i < right; i++) {
            CandleData candle = renderer.getEntrySet().getEntries().get(i);
            // A rising bar takes getTooltipBackgroundColor and a falling one getUpColor, the
            // colours SimpleCandleDrawing gives rising and falling candles.
            barPaint.setColor(barRising(candle) ? style.getTooltipBackgroundColor() : style.getUpColor());
            // Each side is inset by (1 - widthRatio) / 2. With widthRatio 0.3, the bar at i = 4
            // spans 4.35 to 4.65.
            segment[0] = i + (1 - widthRatio) / 2;
            segment[1] = barValue(candle);
            segment[2] = i + 1 - (1 - widthRatio) / 2;
            segment[3] = 0f;
            renderer.mapToPixels(segment);
            // min and max order the mapped y of the bar value and of zero, so bars on either side
            // of zero have their top above their bottom.
            canvas.drawRect(segment[0], Math.min(segment[1], segment[3]), segment[2], Math.max(segment[1], segment[3]), barPaint);
        }
        canvas.restore();
    }
}
