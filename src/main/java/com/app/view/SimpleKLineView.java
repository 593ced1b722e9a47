/*
 * Draws a still candlestick chart of the trailing count entries of a CandleSeries, scaled between
 * their lowest low and highest high, plus a dot for the series' selected candle at its selected
 * price. setDataAndNotifyChanged stores the series and window size and asks for a redraw. onDraw
 * then works out the price range and draws each candle's wick and body, using y to map prices to
 * pixels inside the padding.
 */
package com.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.syrivo.stockchart.data.CandleData;
import com.syrivo.stockchart.data.CandleSeries;

import java.util.List;

/**
 * A small still K-line: the last count candles of a series fitted to the view (red rise, green
 * fall), and the series' marked candle (e.g. the purchase) as a dot at the marked price.
 */
public class SimpleKLineView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CandleSeries series;
    private int count;

    public SimpleKLineView(Context context) {
        this(context, null);
    }

    public SimpleKLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDataAndNotifyChanged(CandleSeries series, int count) {
        this.series = series;
        this.count = count;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (series == null || count <= 0 || series.getEntries().isEmpty()) {
            return;
        }
        List<CandleData> entries = series.getEntries();
        // This is the window of the last count entries: with 3 entries and count 5, start is 0,
        // and the candles fill only the left three of five slots because width is divided by
        // count.
        int start = Math.max(0, entries.size() - count);
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (int i = start; i < entries.size(); i++) {
            min = Math.min(min, entries.get(i).getLow());
            max = Math.max(max, entries.get(i).getHigh());
        }
        int marked = series.getSelectedIndex();
        // The selected price widens the range only when its candle lies in the window, so when the
        // dot is drawn it stays inside the chart area.
        if (marked >= start && series.getSelectedPrice() > 0) {
            min = Math.min(min, series.getSelectedPrice());
            max = Math.max(max, series.getSelectedPrice());
        }
        // A flat range, where all prices are equal, would divide by zero in y; widening it by 1
        // maps those prices to top plus height, the bottom edge.
        if (max == min) {
            max = min + 1f;
        }
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float top = getPaddingTop();
        float width = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        float density = getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(density);
        for (int i = start; i < entries.size(); i++) {
            CandleData candle = entries.get(i);
            float left = getPaddingLeft() + (i - start) * width;
            float centre = left + width / 2;
            paint.setColor(candle.getClose() >= candle.getOpen() ? Color.parseColor("#e93030") : Color.parseColor("#00aa00"));
            canvas.drawLine(centre, y(candle.getHigh(), min, max, top, height), centre, y(candle.getLow(), min, max, top, height), paint);
            float bodyTop = y(candle.getBodyHigh(), min, max, top, height);
            // The body keeps at least 1 px of height, so a candle whose open equals its close
            // still shows a mark.
            float bodyBottom = Math.max(bodyTop + 1, y(candle.getBodyLow(), min, max, top, height));
            canvas.drawRect(left + width * 0.1f, bodyTop, left + width * 0.9f, bodyBottom, paint);
        }
        if (marked >= start && marked < entries.size() && series.getSelectedPrice() > 0) {
            paint.setColor(Color.parseColor("#bf9e4f"));
            canvas.drawCircle(getPaddingLeft() + (marked - start + 0.5f) * width,
                    y(series.getSelectedPrice(), min, max, top, height), 3 * density, paint);
        }
    }

    private static float y(float value, float min, float max, float top, float height) {
        // Higher prices map to smaller y: with top 0, height 100, min 10 and max 20, a value of 15
        // gives 50 and a value of 20 gives 0.
        return top + (max - value) / (max - min) * height;
    }
}
