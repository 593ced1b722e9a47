/*
 * Computes three BIAS series and draws them as a line chart; each series is a close's percentage
 * distance from its moving average over the short, mid or long period read from MarketPrefs.
 * setItems rebuilds one BiasPoint per FinanceItem and then calls onLayoutChanged. That call scans
 * the visible window to set maxValue and minValue, and both drawing passes scale against that
 * range. drawContent paints the legend and the max/min labels, and drawLayers paints the grid and
 * the curves. A series value is ignored until its point holds at least as many closes as that
 * series' period.
 */
package com.velrodor.market.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.jalvotec.notes.R;
import com.velrodor.base.format.FormatUtil;
import com.velrodor.market.MarketConstants;
import com.velrodor.market.cache.MarketPrefs;
import com.velrodor.market.helper.IndicatorMath;
import com.velrodor.sdk.market.data.FinanceItem;

import java.util.ArrayList;
import java.util.List;

/**
 * BIAS指标Chart
 *
 */
public class BiasView extends TrendChartBase<BiasView.BiasPoint> {

    /**
     * The three averaging periods; they decide when each series starts and appear in the legend
     * title.
     */
    private final TrendConfig.MaPeriods params;
    private int bias1Color;
    private int bias2Color;
    private int bias3Color;

    /**
     * One chart sample: count is the number of closes seen up to and including this point, and
     * each bias field stays 0 until count reaches its period.
     */
    final class BiasPoint {
        double bias1;
        double bias2;
        double bias3;
        int count;
    }
    public BiasView(Context context, Callback callback, int dataType) {
        super(context, callback, 0);
        bias1Color = context.getResources().getColor(R.color.up_market_stock_bias_1_color);
        bias2Color = context.getResources().getColor(R.color.up_market_stock_bias_2_color);
        bias3Color = context.getResources().getColor(R.color.up_market_stock_bias_3_color);
        // The data type passed in is used only to look up the periods; the base class always
        // receives 0.
        params = MarketPrefs.getBiasParams(context, isLoading(), dataType, getDataType(), true);
    }

    /**
     * Null or empty input returns before elements is cleared, so the points from the previous call
     * stay in place.
     */
    @Override
    public void setItems(int dataType, List<FinanceItem> items) {
        super.setItems(dataType, items);
        if (items == null || items.isEmpty()) {
            return;
        }
        // prices grows by one close per item, so each point's averages cover only closes at or
        // before it.
        elements.clear();
        ArrayList<Double> prices = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
           FinanceItem item = items.get(i);
            prices.add(item.close);
            BiasPoint biasPoint = new BiasPoint();
            biasPoint.count = prices.size();
            // For example, with shortPeriod 6, a close of 10.5 and a six-close average of 10,
            // bias1 = (10.5 - 10) / 10 * 100 = 5.0.
            if (biasPoint.count >= params.shortPeriod) {
                double avg = IndicatorMath.average(prices, params.shortPeriod);
                biasPoint.bias1 = (item.close - avg) / avg * 100;
            }
            if (biasPoint.count >= params.midPeriod) {
                double avg = IndicatorMath.average(prices, params.midPeriod);
                biasPoint.bias2 = (item.close - avg) / avg * 100;
            }
            if (biasPoint.count >= params.longPeriod) {
                double avg = IndicatorMath.average(prices, params.longPeriod);
                biasPoint.bias3 = (item.close - avg) / avg * 100;
            }

            elements.add(biasPoint);
        }
        // The value range is rebuilt right away so the next draw scales against the new points.
        onLayoutChanged();
    }

    /**
     * Sets maxValue and minValue from the visible points only, so the vertical scale follows
     * scrolling.
     */
    @Override
    void onLayoutChanged() {
        if (elements.isEmpty()) {
            return;
        }
        // Starts from opposite extremes so the first value taken replaces both bounds.
        maxValue = -Double.MAX_VALUE;
        minValue = Double.MAX_VALUE;
        int startIndex = getStartIndex();
        int count = getVisibleCount();
        // Walks indices from getStartIndex() up to, but not including, getVisibleCount().
        for (int i = startIndex; i < count; i++) {
            BiasPoint point = elements.get(i);
            if (point.count >= params.shortPeriod) {
                maxValue = Math.max(maxValue, point.bias1);
                minValue = Math.min(minValue, point.bias1);
            }
            if (point.count >= params.midPeriod) {
                maxValue = Math.max(maxValue, point.bias2);
                minValue = Math.min(minValue, point.bias2);
            }
            if (point.count >= params.longPeriod) {
                maxValue = Math.max(maxValue, point.bias3);
                minValue = Math.min(minValue, point.bias3);
            }
        }
        // If no visible point has any series value yet, the bounds stay at their seeds and are
        // reset to 0 here.
        if (maxValue == -Double.MAX_VALUE) {
            maxValue = 0d;
        }
        if (minValue == Double.MAX_VALUE) {
            minValue = 0d;
        }
    }

    /**
     * Legend and the max/min text labels.
     */
    @Override
    public void drawContent(Canvas canvas, Paint paint, int width, int height) {
        drawLegend(canvas, paint, width);
        drawYLabels(canvas, paint, height);
    }

    /**
     * Grid first, then curves over it.
     */
    @Override
    public void drawLayers(Canvas canvas, Paint paint, int width, int height) {
        float itemWidth = getUnitWidth(width);
        drawGrid(canvas, paint, width, height);
        drawCurves(canvas, paint, itemWidth, height);
    }

    /**
     * 绘制图例
     */
    private void drawLegend(Canvas canvas, Paint paint, int xIndex) {
        // The view width is passed as the position argument of getItemAtPosition.
        BiasPoint item = getItemAtPosition(elements, xIndex);
        String[] texts = {"BIAS(" + params.shortPeriod + "," + params.midPeriod + "," + params.longPeriod + ")",
                "BIAS1:" + (item != null && item.count >= params.shortPeriod ? FormatUtil.formatNumber(item.bias1, callback.getMaxVisible()) : "--"),
                "BIAS2:" + (item != null && item.count >= params.midPeriod ? FormatUtil.formatNumber(item.bias2, callback.getMaxVisible()) : "--"),
                "BIAS3:" + (item != null && item.count >= params.longPeriod ? FormatUtil.formatNumber(item.bias3, callback.getMaxVisible()) : "--")};
        // The title entry gets color 0; the three values use their series colors.
        int[] colors = {0, bias1Color, bias2Color, bias3Color};
        super.drawTexts(canvas, paint, texts, colors);
    }

    private void drawYLabels(Canvas canvas, Paint paint, int height) {
        paint.setTextSize(TrendStyle.getAxisTextSize(context));
        paint.setColor(TrendStyle.getBaseTextColor(context));
        // The height of "0" is measured into the shared scratch rect so the top label's baseline
        // sits one text height below the margin.
        paint.getTextBounds("0", 0, 1, MarketConstants.TEMP_RECT);
        int textMargin = TrendStyle.getBaseTextMargin(context);
        // maxValue is printed at the top edge and minValue at the bottom, matching how drawCurves
        // maps values to y.
        canvas.drawText(FormatUtil.formatNumber(maxValue, callback.getMaxVisible()), textMargin, textMargin + MarketConstants.TEMP_RECT.height(), paint);
        canvas.drawText(FormatUtil.formatNumber(minValue, callback.getMaxVisible()), textMargin, height - textMargin, paint);
    }

    /**
     * Splits the width into thirds and draws only the two inner vertical lines; for width 300 they
     * fall at x = 100 and x = 200.
     */
    private void drawGrid(Canvas canvas, Paint paint, int width, int height) {
        float splitC = width / 3f;
        paint.setColor(TrendStyle.getAxisLineColor(context));
        paint.setStrokeWidth(1f);
        for (int i = 0; i < 4; i++) {
            float x = i * splitC;
            if (i > 0 && i < 3) {
                canvas.drawLine(x, 0, x, height, paint);
            }
        }
    }

    /**
     * Joins consecutive visible points with one line per series; heightRatio converts a value
     * distance from maxValue into pixels.
     */
    private void drawCurves(Canvas canvas, Paint paint, float itemWidth, int height) {
        double heightRatio = getValueRatio(height);
        PointF pre1 = new PointF();
        PointF pre2 = new PointF();
        PointF pre3 = new PointF();
        // The first point sits half of (itemWidth + item margin) from the left, and each later
        // point moves one itemWidth right.
        float xValue = (itemWidth + getItemMargin()) / 2f;
        double y1, y2, y3;
        paint.setStrokeWidth(3f);
        int startIndex = getStartIndex();
        int count = getVisibleCount();

        for (int i = startIndex; i < count; i++) {
            BiasPoint item = elements.get(i);
            // A value equal to maxValue lands at y = 0, the top edge, and smaller values go lower.
            y1 = (maxValue - item.bias1) * heightRatio;
            y2 = (maxValue - item.bias2) * heightRatio;
            y3 = (maxValue - item.bias3) * heightRatio;
            if (i > startIndex) {
                // The test is strictly greater than the period because the previous point, with
                // one close fewer, must also hold a value for the segment to have two valid ends.
                if (item.count > params.shortPeriod) {
                    paint.setColor(bias1Color);
                    canvas.drawLine(pre1.x, pre1.y, xValue, (float) y1, paint);
                }
                if (item.count > params.midPeriod) {
                    paint.setColor(bias2Color);
                    canvas.drawLine(pre2.x, pre2.y, xValue, (float) y2, paint);
                }
                if (item.count > params.longPeriod) {
                    paint.setColor(bias3Color);
                    canvas.drawLine(pre3.x, pre3.y, xValue, (float) y3, paint);
                }
            }

            // The previous positions are updated even when nothing was drawn, so the next segment
            // always starts at this point.
            pre1.set(xValue, (float) y1);
            pre2.set(xValue, (float) y2);
            pre3.set(xValue, (float) y3);
            xValue += itemWidth;
        }
    }

    /**
     * Maps a pixel offset linearly onto the value range: for max 10, min -10 and height 200,
     * offset 50 gives 10 - 20 * 50 / 200 = 5.
     */
    @Override
    String formatLabel(float value, int height) {
        return FormatUtil.formatNumber(maxValue - (maxValue - minValue) * value / height, callback.getMaxVisible());
    }

    /**
     * This constant is also what the constructor passes to MarketPrefs when it reads the periods.
     */
    @Override
    public int getDataType() {
        return 114;
    }
}
