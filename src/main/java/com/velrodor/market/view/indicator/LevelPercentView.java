/*
 * Draws a percentage-level indicator from IndicatorSeries data on a fixed 0 to 100 scale, with
 * dotted reference levels at 95, 50 and 5 and solid boundary lines at 100 and 0. setDetailList
 * turns each series into LevelPoint entries. The first point of a series becomes a start marker
 * with no value, and each later point is rescaled against the values seen so far in that series.
 * drawCurve then walks every element left to right, drawing reference dots, boundary lines, the
 * value curve and vertical signal bars above 95 or below 5. Points that still hold the -100
 * default are treated as missing in both the title and the curve.
 */
package com.velrodor.market.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.jalvotec.notes.R;
import com.velrodor.base.format.FormatUtil;
import com.velrodor.market.MarketConstants;
import com.velrodor.market.helper.IndicatorMath;
import com.velrodor.sdk.market.data.IndicatorSeries;

import java.util.ArrayList;
import java.util.List;

/**
 * 分析指标View
 */
public final class LevelPercentView extends TrendChartBase<LevelPercentView.LevelPoint> {

    /**
     * 顶线
     */
    private static final int TOP_LEVEL = 100;
    /**
     * 底线
     */
    private static final int BOTTOM_LEVEL = 0;
    /**
     * 超买底线
     */
    private static final int OVERBOUGHT_LEVEL = 95;
    /**
     * 超卖顶线
     */
    private static final int OVERSOLD_LEVEL = 5;
    /**
     * 占比50
     */
    private static final int MIDDLE_LEVEL = 50;

    /**
     * These initializers run after the super constructor returns, so they read the context field
     * as TrendChartBase's constructor left it.
     */
    private int highWarningColor = context.getResources().getColor(R.color.up_market_stock_fjx_gwjj_color);
    private int lowWarningColor = context.getResources().getColor(R.color.up_market_stock_fjx_dwjj_color);
    private int topLineColor = context.getResources().getColor(R.color.up_market_stock_fjx_hlyj_color);
    private int bottomLineColor = context.getResources().getColor(R.color.up_market_stock_fjx_hsyj_color);
    private int divergenceColor = context.getResources().getColor(R.color.up_market_stock_fjx_bdph_color);
    private int riskColor = context.getResources().getColor(R.color.up_market_stock_fjx_fszdx_color);
    private int crossSignalColor = context.getResources().getColor(R.color.up_market_stock_fjx_jhyj_color);

    public LevelPercentView(Context context, Callback callback) {
        super(context, callback, 0);
    }

    /**
     * 设置指标的详细数据
     *
     * @param timeAxisCount 分组数
     * @param list         指标数据
     */
    @Override
    public void setDetailList(int timeAxisCount, List<IndicatorSeries> list) {
        super.setDetailList(timeAxisCount, list);
        if (list == null) {
            return;
        }
        // The scale is pinned to 0..100 rather than taken from the data, because toPoint rescales
        // each value onto that range.
        this.maxValue = TOP_LEVEL;
        this.minValue = BOTTOM_LEVEL;
        elements.clear();

        // Elements from all series are appended into one flat list, so drawCurve lays successive
        // series end to end along x.
        for (IndicatorSeries series : list) {
            if (series.points != null) {
                // A fresh list for each series keeps normalization from mixing values across
                // series.
                List<Double> values = new ArrayList<>();
                // 每组数据的第一个点作为起点
                boolean isStart = true;
                for (IndicatorSeries.IndicatorPoint point : series.points) {
                    // The first point's own value is dropped: it yields a placeholder LevelPoint
                    // and is never added to values, so normalization starts from the second point.
                    if (isStart) {
                        elements.add(new LevelPoint(isStart));
                        isStart = false;
                    } else {
                        values.add(point.value);
                        elements.add(toPoint(point, values, isStart));
                    }
                }
            }
        }
    }

    /**
     * Rescales srcPoint.value into 0..100 against the max and min that IndicatorMath.maxMin
     * returns for the accumulated values and 300. If those are 20 and 10, a value of 15 becomes
     * (15-10)*100/10 = 50.
     */
    private LevelPoint toPoint(IndicatorSeries.IndicatorPoint srcPoint, List<Double> values, boolean isStart) {
        LevelPoint point = new LevelPoint(isStart);
        double[] maxMin = IndicatorMath.maxMin(values, 300);
        double max = maxMin[0];
        double min = maxMin[1];
        // When max equals min, the point keeps its -100 default and is shown as missing.
        if (max != min) {
            point.value = (srcPoint.value - min) * 100.0 / (max - min);
        }
        return point;
    }

    @Override
    String formatLabel(float posY, int height) {
        // On the fixed 0..100 scale, a posY halfway down the height maps to 50.
        return FormatUtil.formatNumber(maxValue - (maxValue - minValue) * posY / height, callback.getMaxVisible());
    }

    @Override
    public void drawLayers(Canvas canvas, Paint paint, int width, int height) {
        drawTitle(canvas, paint, width);
        drawAxisLabels(canvas, paint, height);
    }

    @Override
    public void drawContent(Canvas canvas, Paint paint, int width, int height) {
        // X轴单位坐标
        float posUnitX = getUnitWidth(width);
        drawGrid(canvas, paint, width, height);
        drawCurve(canvas, paint, posUnitX, height);
    }

    @Override
    public int getDataType() {
        return 115;
    }

    /**
     * 画指标标题
     *
     * @param canvas 画布
     * @param paint  画笔
     * @param width  画布的宽度
     */
    private void drawTitle(Canvas canvas, Paint paint, int width) {
        // A null point, or any point whose value is negative (including the -100 placeholder),
        // shows as --.
        LevelPoint point = getItemAtPosition(elements, width);
        super.drawTexts(canvas, paint, new String[]{
                context.getString(R.string.up_market_stock_fjx_fszdx_title,
                        point != null && !(point.value < 0)
                                ? FormatUtil.formatNumber(point.value, callback.getMaxVisible())
                                : "--")
        }, null);
    }

    /**
     * 绘制网格
     *
     * @param canvas 画布
     * @param paint  画笔
     * @param width  画布的宽度
     * @param height 画布的高度
     */
    private void drawGrid(Canvas canvas, Paint paint, int width, int height) {
        // Without dataArray there is no segment layout, so neither grid mode draws anything.
        if (dataArray == null) {
            return;
        }

        // 绘制网格
        paint.setColor(TrendStyle.getAxisLineColor(context));
        paint.setStrokeWidth(1);
        // With several groups, the width is split evenly and a divider is drawn between groups.
        // Width 400 with 4 groups gives lines at 100, 200 and 300.
        if (groupCount > 1) {
            float groupWidth = width / (float) groupCount;
            float posX = 0;
            for (int i = 0; i < groupCount; i++) {
                if (i == 0) {
                    posX += groupWidth;
                    continue;
                }
                canvas.drawLine(posX, 0, posX, height, paint);
                posX += groupWidth;
            }
        } else {
            // X轴单位坐标
            float posUnitX = getUnitWidth(width);

            // This local groupCount shadows the field and counts segment boundaries, one more than
            // the rows in dataArray. Lines are drawn only at interior boundaries, never at x = 0
            // or at the right end.
            int groupCount = dataArray.length + 1;
            float posX = 0;
            for (int i = 0; i < groupCount; i++) {
                if (i > 0 && i < groupCount - 1) {
                    canvas.drawLine(posX, 0, posX, height, paint);
                }
                if (i < dataArray.length) {
                    // Each row's width is its [1] minus its [0], times the unit width. Rows (0,
                    // 120) and (120, 240) place a single line at 120 unit widths.
                    posX += (dataArray[i][1] - dataArray[i][0]) * posUnitX;
                }
            }
        }
    }

    /**
     * 绘制坐标轴的数值
     */
    private void drawAxisLabels(Canvas canvas, Paint paint, int height) {
        paint.setTextSize(TrendStyle.getAxisTextSize(context));
        paint.setColor(TrendStyle.getBaseTextColor(context));
        paint.getTextBounds("0", 0, 1, MarketConstants.TEMP_RECT);
        int margin = TrendStyle.getBaseTextMargin(context);
        canvas.drawText(FormatUtil.formatNumber(maxValue, callback.getMaxVisible()), margin, MarketConstants.TEMP_RECT.height() + margin, paint);
        canvas.drawText(FormatUtil.formatNumber(minValue, callback.getMaxVisible()), margin, height - margin, paint);
    }

    /**
     * 绘制指标曲线
     *
     * @param canvas 画布
     * @param paint  画笔
     * @param posX   X轴单位宽度
     * @param height 画布的高度
     */
    private void drawCurve(Canvas canvas, Paint paint, float posX, int height) {
        double ratio = getValueRatio(height);
        PointF lastMaxPoint = new PointF();
        PointF lastMinPoint = new PointF();
        PointF lastPoint = new PointF();

        // The five reference levels are fixed values, so their y positions are computed once,
        // before the loop.
        float startTopLevelY = (float) ((maxValue - TOP_LEVEL) * ratio);
        float startBottomLevelY = (float) ((maxValue - BOTTOM_LEVEL) * ratio);
        float startOverBoughtLevelY = (float) ((maxValue - OVERBOUGHT_LEVEL) * ratio);
        float startOverSoldLevelY = (float) ((maxValue - OVERSOLD_LEVEL) * ratio);
        float startMiddleLevelY = (float) ((maxValue - MIDDLE_LEVEL) * ratio);
        // x starts at 0 and the loop covers every element, not a visible slice.
        float startPosX = 0;
        float scaleX = posX;
        for (LevelPoint point : elements) {
            float posY = (float) ((maxValue - point.value) * ratio);
            paint.setStrokeWidth(2);
            paint.setColor(topLineColor);
            // A dot of radius 1 at each point's x, at the 95, 5 and 50 levels, forms the dotted
            // reference lines.
            canvas.drawCircle(startPosX, startOverBoughtLevelY, 1, paint);
            paint.setColor(bottomLineColor);
            canvas.drawCircle(startPosX, startOverSoldLevelY, 1, paint);
            paint.setColor(divergenceColor);
            canvas.drawCircle(startPosX, startMiddleLevelY, 1, paint);

            paint.setStrokeWidth(2);
            // Boundary segments at 100 and 0 are skipped on a series' first point, which leaves a
            // gap where one series ends and the next begins.
            if (!point.isStart) {
                paint.setColor(highWarningColor);
                canvas.drawLine(lastMaxPoint.x, lastMaxPoint.y, startPosX, startTopLevelY, paint);
                paint.setColor(lowWarningColor);
                canvas.drawLine(lastMinPoint.x, lastMinPoint.y, startPosX, startBottomLevelY, paint);
            }
            paint.setStrokeWidth(3);
            // Only points with a non-negative value draw the curve and the signal bars.
            if (point.value >= 0) {
                // A segment starts only from a previous point within the canvas height. A -100
                // placeholder lies 200 value units below the top level, so it fails this test
                // whenever ratio exceeds height/200, and the curve restarts after it.
                if (lastPoint.y <= height) {
                    paint.setColor(riskColor);
                    canvas.drawLine(lastPoint.x, lastPoint.y, startPosX, posY, paint);
                }
                paint.setStrokeWidth(2);
                paint.setColor(crossSignalColor);
                // Above 95, a vertical bar spans the 95 to 100 band at this x; below 5, it spans 5
                // down to 0; values in between draw no bar.
                if (point.value > OVERBOUGHT_LEVEL) {
                    canvas.drawLine(startPosX, startOverBoughtLevelY, startPosX, startTopLevelY, paint);
                } else if (point.value < OVERSOLD_LEVEL){
                    canvas.drawLine(startPosX, startOverSoldLevelY, startPosX, startBottomLevelY, paint);
                }
            }

            // Previous positions are saved for every point, placeholders included, because the
            // next point's segments and the height test depend on them.
            lastMaxPoint.set(startPosX, startTopLevelY);
            lastMinPoint.set(startPosX, startBottomLevelY);
            lastPoint.set(startPosX, posY);
            startPosX += scaleX;
        }
    }

    /**
     * isStart marks the first point of a series, and value defaults to -100, which marks a point
     * with no computed percentage.
     */
    final class LevelPoint {
        boolean isStart;
        double value = -100;

        LevelPoint(boolean isStart) {
            this.isStart = isStart;
        }
    }
}
