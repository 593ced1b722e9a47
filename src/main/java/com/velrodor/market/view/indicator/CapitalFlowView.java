/*
 * Draws a capital-flow chart. resizeDataList turns each DdeItem that has firstStats into a
 * FlowPoint: a net value (super-large plus large inflow, minus both outflows) and a second value
 * from IndicatorMath.sum over all net values so far. It also tracks a range that stays around
 * zero. resizeDataList must run before drawing, because drawContent and drawLayers read elements,
 * minValue and maxValue. drawContent draws grid lines, then one vertical bar per point plus a line
 * joining the second values. drawLayers adds a two-part title for the point getItemAtPosition
 * picks, and the max and min axis labels.
 */
package com.velrodor.market.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.jalvotec.notes.R;
import com.velrodor.base.format.FormatUtil;
import com.velrodor.common.theme2.ColorUtils;
import com.velrodor.common.theme2.CommonUtils;
import com.velrodor.market.MarketConstants;
import com.velrodor.market.helper.IndicatorMath;
import com.velrodor.sdk.market.data.DdeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 资金流向图，绘制股票资金流向图。
 */
public final class CapitalFlowView extends TrendChartBase<CapitalFlowView.FlowPoint> {

    /**
     * 构造函数
     *
     * @param context     上下文信息{@link Context}对象
     * @param callback    回调函数，{@link Callback}
     */
    public CapitalFlowView(Context context, Callback callback) {
        super(context, callback, 0);
    }

    @Override
    public void resizeDataList(List<DdeItem> dataList, int count) {
        // The base class gets the list first, even when it is null.
        super.resizeDataList(dataList, count);

        // On null input the reset below is skipped, so the previous points and range stay as they
        // were.
        if (dataList == null) {
            return;
        }

        // Both bounds restart at zero on each call and only widen from there, so the zero level
        // stays inside the range.
        minValue = 0;
        maxValue = 0;
        elements.clear();
        List<Double> chartValues = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            DdeItem dde = dataList.get(i);
            // Items without firstStats add no point, so elements can be shorter than dataList and
            // its indices need not match.
            if (dde.firstStats == null) {
                continue;
            }

            // Example: super-large in 500, large in 300, super-large out 200, large out 100 gives
            // 500 + 300 - 200 - 100 = 500.
            double value = dde.firstStats.superLargeInflow + dde.firstStats.largeInflow - dde.firstStats.superLargeOutflow - dde.firstStats.largeOutflow;
            chartValues.add(value);
            // chartValues gains one entry per kept item, so this call sees every net value from
            // the first kept item up to the current one.
            double avgValue = IndicatorMath.sum(chartValues, chartValues.size());
            elements.add(new FlowPoint(value, avgValue));

            maxValue = CommonUtils.max(maxValue, value, avgValue);
            minValue = CommonUtils.min(minValue, value, avgValue);
        }
    }

    @Override
    String formatLabel(float y, int size) {
        // y=0 gives maxValue and y=size gives minValue; e.g. max 100, min -50, size 300, y 100
        // gives 100 - 150*100/300 = 50.
        double labelValue = maxValue - ((maxValue - minValue) * y / size);
        return FormatUtil.formatLargeNumber(labelValue);
    }

    @Override
    public void drawContent(Canvas canvas, Paint paint, int width, int height) {
        final float unitWidth = getUnitWidth(width);
        // The grid is drawn first so that the bars and the line paint over it.
        drawGrid(canvas, paint, width, height);
        drawBars(canvas, paint, unitWidth, height);
    }

    @Override
    public void drawLayers(Canvas canvas, Paint paint, int width, int height) {
        // 绘制资金流向标题
        drawTitle(canvas, paint, width);

        // 绘制坐标轴文字
        drawAxisLabels(canvas, paint, height);
    }

    private void drawTitle(Canvas canvas, Paint paint, int width) {
        // When no point is found, both titles show "--" instead of a number.
        FlowPoint detailPoint = getItemAtPosition(elements, width);

        String title1 = context.getString(R.string.up_market_stock_zjdk_title, (detailPoint == null ? "--" : FormatUtil.formatLargeNumber(detailPoint.value)));
        String title2 = context.getString(R.string.up_market_stock_zjdk_sum_title, (detailPoint == null ? "--" : FormatUtil.formatLargeNumber(detailPoint.average)));

        // The second title uses the Dd2 colour, the same colour drawBars uses for the line of
        // second values.
        drawTexts(canvas, paint, new String[]{title1, title2},
                new int[] {TrendStyle.getDd1Color(context), TrendStyle.getDd2Color(context)});
    }

    private void drawGrid(Canvas canvas, Paint paint, int width, int height) {
        if (dataArray == null) {
            return;
        }

        paint.setColor(TrendStyle.getAxisLineColor(context));
        paint.setStrokeWidth(1);
        float gridWidth = 0;
        // Equal columns with no line at the left edge: groupCount 4 and width 400 draw lines at
        // 100, 200 and 300.
        if (groupCount > 1) {
            float stepWidth = ((float) width / groupCount);
            for (int i = 0; i < groupCount; i++) {
                if (i > 0) {
                    canvas.drawLine(gridWidth, 0, gridWidth, height, paint);
                }
                gridWidth += stepWidth;
            }
        } else {
            float unitWidth = getUnitWidth(width);
            // Each entry of dataArray is one segment, as wide as its second number minus its
            // first, times unitWidth; lines go only between segments, so {{0,120},{120,240}} with
            // unitWidth 1 draws a single line at x=120.
            int gridCount = dataArray.length + 1;
            for (int i = 0; i < gridCount; i++) {
                if (i > 0 && i < gridCount - 1) {
                    canvas.drawLine(gridWidth, 0, gridWidth, height, paint);
                }

                if (i < dataArray.length) {
                    gridWidth += unitWidth * (dataArray[i][1] - dataArray[i][0]);
                }
            }
        }
    }

    private void drawAxisLabels(Canvas canvas, Paint paint, int height) {
        int xAxisMargin = TrendStyle.getBaseTextMargin(context);

        paint.setTextSize(TrendStyle.getAxisTextSize(context));
        paint.setColor(TrendStyle.getBaseTextColor(context));
        // Measures the height of a digit into the shared TEMP_RECT, so the top label's baseline
        // leaves the whole text below the margin.
        paint.getTextBounds("0", 0, 1, MarketConstants.TEMP_RECT);

        canvas.drawText(FormatUtil.formatLargeNumber(maxValue), xAxisMargin, xAxisMargin + MarketConstants.TEMP_RECT.height(), paint);
        canvas.drawText(FormatUtil.formatLargeNumber(minValue), xAxisMargin, height - xAxisMargin, paint);
    }

    private void drawBars(Canvas canvas, Paint paint, float unitWidth, int height) {
        final double valueRatio = getValueRatio(height);
        PointF point1 = new PointF();
        // baseValue is the y of the zero level measured from the top; e.g. ratio 2, maxValue 50,
        // minValue -10 gives 2 * (50 - 0) = 100.
        float baseValue = (float) (valueRatio * (maxValue - Math.max(minValue, 0)));
        float lineX = 0;
        for (int i = 0; i < elements.size(); i++) {
            FlowPoint element = elements.get(i);
            // Scaled values are offsets from baseValue; subtracting them draws positive values
            // upward and negative ones downward, since screen y grows down.
            float value1 = (float) (element.value * valueRatio);
            float value2 = (float) (element.average * valueRatio);

            paint.setStrokeWidth(2);
            paint.setColor(ColorUtils.getColorForValue(context, element.value));
            canvas.drawLine(lineX, baseValue, lineX, baseValue - value1, paint);

            paint.setStrokeWidth(3);
            // The first point only records where the line starts; each later point draws a segment
            // from the previous one.
            if (i > 0) {
                paint.setColor(TrendStyle.getDd2Color(context));
                canvas.drawLine(point1.x, point1.y, lineX, baseValue - value2, paint);
            }
            point1.set(lineX, baseValue - value2);

            // The first bar sits at x=0 and each next point is unitWidth further right.
            lineX += unitWidth;
        }
    }

    @Override
    public int getDataType() {
        return 123;
    }

    /**
     * 资金流向数据类。
     */
    final class FlowPoint {
        double value = 0; // 原值
        /**
         * Holds the IndicatorMath.sum result over the net values up to and including this point,
         * not this point's own value.
         */
        double average = 0;

        FlowPoint(double value, double average) {
            this.value = value;
            this.average = average;
        }
    }

}
