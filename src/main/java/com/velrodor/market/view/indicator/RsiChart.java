/*
 * Builds and draws an RSI sub-chart with three lines, one per period from the stored RSI
 * parameters. setItems turns the price list into one RsiPoint per item and then calls
 * onLayoutChanged, which finds the highest and lowest RSI value over the visible index range.
 * drawLayers and drawContent use that maxValue and minValue to scale the lines, grid, labels and
 * axis text. The base class supplies the visible range, unit width, value ratio and item lookup,
 * and elements is the shared list of points that every step reads.
 */
package com.velrodor.market.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.velrodor.base.format.FormatUtil;
import com.velrodor.common.theme2.CommonUtils;
import com.velrodor.market.MarketConstants;
import com.velrodor.market.cache.MarketPrefs;
import com.velrodor.market.helper.IndicatorMath;
import com.velrodor.sdk.market.data.FinanceItem;

import java.util.List;

/**
 * 强弱指标(RSI)副图
 */
public class RsiChart extends TrendChartBase<RsiChart.RsiPoint> {
    /**
     * Short, mid and long periods; each one drives one RSI line and appears in the title label.
     */
    private final TrendConfig.TrendPeriods params;

    public RsiChart(Context context, Callback callback, int chartIndex) {
        super(context, callback, 0);
        // Reads the RSI periods through MarketPrefs, using this chart's index and getDataType().
        params = MarketPrefs.getRsiParams(context, isLoading(), chartIndex, getDataType(), true);
    }

    @Override
    public void setItems(int availableCount, List<FinanceItem> items) {
        super.setItems(availableCount, items);
        if (items == null) {
            return;
        }
        elements.clear();
        // Running state carried across items: rsiN1 smooths the gain and rsiN2 smooths the
        // absolute change for line N, and c holds the previous close.
        double rsi11 = 0, rsi12 = 0, rsi21 = 0, rsi22 = 0, rsi31 = 0, rsi32 = 0, value = 0, c = 0;
        for (int i = 0; i < items.size(); i++) {
            FinanceItem item = items.get(i);
            // The first item has no earlier close, so it gets a fixed 100 on all three lines and
            // only seeds c.
            if (i == 0) {
                elements.add(new RsiPoint(100.0, 100.0, 100.0));
                c = item.close;
            } else {
                // value is the change from the previous close; a fall adds 0 to the gain series
                // but still adds its size to the absolute series.
                value = item.close - c;
                rsi11 = IndicatorMath.smooth(Math.max(value, 0.0), params.shortPeriod, 1, rsi11);
                rsi12 = IndicatorMath.smooth(Math.abs(value), params.shortPeriod, 1, rsi12);
                rsi21 = IndicatorMath.smooth(Math.max(value, 0.0), params.midPeriod, 1, rsi21);
                rsi22 = IndicatorMath.smooth(Math.abs(value), params.midPeriod, 1, rsi22);
                rsi31 = IndicatorMath.smooth(Math.max(value, 0.0), params.longPeriod, 1, rsi31);
                rsi32 = IndicatorMath.smooth(Math.abs(value), params.longPeriod, 1, rsi32);
                // RSI is 100 times the smoothed gain over the smoothed absolute change, e.g. 0.6
                // over 1.2 gives 50; when the absolute series is 0 the line shows 100 instead of
                // dividing by zero.
                double rsi1 = 100.0 * (rsi12 == 0 ? 1 : rsi11 / rsi12);
                double rsi2 = 100.0 * (rsi22 == 0 ? 1 : rsi21 / rsi22);
                double rsi3 = 100.0 * (rsi32 == 0 ? 1 : rsi31 / rsi32);
                elements.add(new RsiPoint(rsi1, rsi2, rsi3));
                c = item.close;
            }
        }
        // Refreshes the min and max so the next draw scales to the new points.
        onLayoutChanged();
    }

    @Override
    void onLayoutChanged() {
        if (elements.isEmpty()) {
            return;
        }
        // Starts from the opposite extremes so the first visible point sets both bounds; if the
        // range holds no points they keep these values.
        maxValue = -Double.MAX_VALUE;
        minValue = Double.MAX_VALUE;
        int start = getStartIndex();
        int count = getVisibleCount();
        for (int i = start; i < count; i++) {
            RsiPoint item = elements.get(i);
            maxValue = CommonUtils.max(maxValue, item.rsi1, item.rsi2, item.rsi3);
            minValue = CommonUtils.min(minValue, item.rsi1, item.rsi2, item.rsi3);
        }
    }

    @Override
    String formatLabel(float scale, int maxVisible) {
        // Value at a fraction of the axis: e.g. max 80, min 20, scale 1 and maxVisible 4 give 80 -
        // 60 / 4 = 65.
        return FormatUtil.formatNumber(maxValue - (maxValue - minValue) * scale / (double) maxVisible, callback.getMaxVisible());
    }

    @Override
    public void drawContent(Canvas canvas, Paint paint, int width, int height) {
        drawLabels(canvas, paint, width);
        drawScale(canvas, paint, height);
    }

    @Override
    public void drawLayers(Canvas canvas, Paint paint, int width, int height) {
        float unitWidth = getUnitWidth(width);
        drawGrid(canvas, paint, width, height);
        drawLines(canvas, paint, unitWidth, height);
    }

    private void drawLabels(Canvas canvas, Paint paint, int position) {
        // When no point is found for this position, the three value labels show -- and only the
        // title keeps its text.
        RsiPoint point = getItemAtPosition(elements, position);

        super.drawTexts(canvas, paint, new String[]{
                        "RSI" + "(" + params.shortPeriod + "," + params.midPeriod + "," + params.longPeriod + ")",
                        "RSI1:" + (point == null ? "--" : FormatUtil.formatNumber(point.rsi1, callback.getMaxVisible())),
                        "RSI2:" + (point == null ? "--" : FormatUtil.formatNumber(point.rsi2, callback.getMaxVisible())),
                        "RSI3:" + (point == null ? "--" : FormatUtil.formatNumber(point.rsi3, callback.getMaxVisible())),
                },
                new int[]{
                        0,
                        TrendStyle.getMa1Color(context), TrendStyle.getMa2Color(context),
                        TrendStyle.getMa3Color(context)
                });
    }

    private void drawGrid(Canvas canvas, Paint paint, int width, int height) {
        // Splits the width in thirds and draws only the two inner lines; e.g. width 300 gives
        // lines at x 100 and 200.
        float hx = width / 3f;
        float tx;
        paint.setColor(TrendStyle.getMaskLineColor(context));
        paint.setStrokeWidth(1);
        for (int i = 0; i < 4; ++i) {
            tx = i * hx;
            if (i > 0 && i < 3) {
                canvas.drawLine(tx, 0, tx, height, paint);
            }
        }
    }

    private void drawScale(Canvas canvas, Paint paint, int height) {
        paint.setTextSize(TrendStyle.getAxisTextSize(context));
        paint.setColor(TrendStyle.getBaseTextColor(context));
        // Measures a digit to get the text height, so the max label's baseline sits one text
        // height plus margin below the top and the min label sits margin above the bottom.
        paint.getTextBounds("0", 0, 1, MarketConstants.TEMP_RECT);
        int margin = TrendStyle.getBaseTextMargin(context);
        canvas.drawText(FormatUtil.formatNumber(maxValue, callback.getMaxVisible()), margin, MarketConstants.TEMP_RECT.height() + margin, paint);
        canvas.drawText(FormatUtil.formatNumber(minValue, callback.getMaxVisible()), margin, height - margin, paint);
    }

    private void drawLines(Canvas canvas, Paint paint, float unitWidth, int height) {
        // ratio maps value units to pixels, and each y is (maxValue - value) * ratio, so maxValue
        // lands on y 0.
        double ratio = getValueRatio(height);
        PointF mapPoint1 = new PointF(), mapPoint2 = new PointF(), mapPoint3 = new PointF();
        RsiPoint item;
        // cx starts at the middle of the first slot and steps by unitWidth; e.g. unitWidth 10 and
        // item margin 2 give x 6, 16, 26.
        float cx = (unitWidth + getItemMargin()) / 2f, tx, ty1, ty2, ty3;
        paint.setStrokeWidth(3);
        int start = getStartIndex();
        int count = getVisibleCount();
        for (int i = start; i < count; ++i) {
            item = elements.get(i);
            tx = cx;
            ty1 = (float) ((maxValue - item.rsi1) * ratio);
            ty2 = (float) ((maxValue - item.rsi2) * ratio);
            ty3 = (float) ((maxValue - item.rsi3) * ratio);
            // Each segment joins a point to the one before it, so nothing is drawn for the first
            // visible point.
            if (i > start) {
                paint.setColor(TrendStyle.getMa1Color(context));
                canvas.drawLine(mapPoint1.x, mapPoint1.y, tx, ty1, paint);
                paint.setColor(TrendStyle.getMa2Color(context));
                canvas.drawLine(mapPoint2.x, mapPoint2.y, tx, ty2, paint);
                paint.setColor(TrendStyle.getMa3Color(context));
                canvas.drawLine(mapPoint3.x, mapPoint3.y, tx, ty3, paint);
            }
            mapPoint1.set(tx, ty1);
            mapPoint2.set(tx, ty2);
            mapPoint3.set(tx, ty3);
            cx += unitWidth;
        }
    }

    @Override
    public int getDataType() {
        return 104;
    }

    /**
     * One item's three RSI values, in the same order as the short, mid and long periods.
     */
    final class RsiPoint {
        double rsi1;
        double rsi2;
        double rsi3;

        RsiPoint(double rsi1, double rsi2, double rsi3) {
            this.rsi1 = rsi1;
            this.rsi2 = rsi2;
            this.rsi3 = rsi3;
        }
    }
}
