/*
 * Computes and draws a DDX panel with three derived lines from DdeItem records and the previous
 * close. updateLatest stores a changed preClose and rebuilds. resizeDataList turns each item with
 * secondStats into a DdxSample holding the raw value, a sum with count 60, and two averages of
 * that sum series. It then trims the list and calls onLayoutChanged to fit maxValue and minValue
 * to the visible index range. drawContent paints three fixed columns and, for each visible sample,
 * a bar plus three connected average lines, while drawLayers adds the legend and the max and min
 * labels.
 */
package com.velrodor.market.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.velrodor.base.format.FormatUtil;
import com.velrodor.common.theme2.ColorUtils;
import com.velrodor.common.theme2.CommonUtils;
import com.velrodor.market.MarketConstants;
import com.velrodor.market.helper.IndicatorMath;
import com.velrodor.sdk.market.UPMarketData;
import com.velrodor.sdk.market.data.DdeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * DDX指标图，含DDX5、DDX10、DDX60
 */
public final class DdxMultiChart extends TrendChartBase<DdxMultiChart.DdxSample> {
    /**
     * Divisor for every sample. It stays 0 until updateLatest sees a differing preClose, so no
     * samples are built before then.
     */
    private double mLastClose = 0; // 昨收

    public DdxMultiChart(Context context, Callback callback) {
        super(context, callback, 0);
    }

    /**
     * Returns true only when preClose changed, and then rebuilds all samples from the base class's
     * dataList, since each value is divided by it.
     */
    @Override
    public boolean updateLatest(UPMarketData data) {
        super.updateLatest(data);
        boolean modified = false;
        // 最新的昨收不同，则更新整个图表的值
        if (!CommonUtils.isEqual(data.preClose, mLastClose)) {
            mLastClose = data.preClose;
            modified = true;
        }

        if (modified) {
            resizeDataList(dataList, getDataCount());
        }

        return modified;
    }

    /**
     * Calls the base class with the same list and count first. It then recomputes from the first
     * item, because each 60-count sum reaches back over earlier values.
     */
    @Override
    public void resizeDataList(List<DdeItem> dataList, int count) {
        super.resizeDataList(dataList, count);
        // Returning here keeps the old elements; with a zero previous close the division below
        // would give infinity or NaN.
        if (dataList == null || mLastClose == 0) {
            return;
        }
        elements.clear();
        // values holds each raw DDX and avgList holds each avg60. avg5 and avg10 read avgList, so
        // they average the sums, not the raw values.
        List<Double> values = new ArrayList<>();
        List<Double> avgList = new ArrayList<>();
        for (DdeItem item : dataList) {
            // Items without bigOrder are skipped entirely, so elements can be shorter than
            // dataList and indexes need not line up with it.
            if (item.secondStats == null) {
                continue;
            }
            // DDX = (大单买入量 + 巨单买入量 - 大单卖出量 - 巨单卖出量) * 100 / 昨收
            double value = (item.secondStats.superLargeInflow + item.secondStats.largeInflow - item.secondStats.superLargeOutflow - item.secondStats.largeOutflow) * 100.0 / mLastClose;
            // Example: inflows 300 and 200, outflows 100 and 150 and a close of 10 give
            // (300+200-100-150)*100/10 = 2500.
            values.add(value);
            // DDX(60)
            double avg60 = IndicatorMath.sum(values, 60);
            // Added before the averages below, so avg5 and avg10 include the current sum.
            avgList.add(avg60);
            // DDX5 = MA(DDX60, 5)
            double avg5 = IndicatorMath.average(avgList, 5);
            // DDX10 = MA(DDX60, 10)
            double avg10 = IndicatorMath.average(avgList, 10);
            elements.add(new DdxSample(value, avg5, avg10, avg60));
        }
        // Trims elements to the visible range with a margin of 5; it runs after the loop so every
        // average was computed over the full history first.
        trimItems(5);
        onLayoutChanged();
    }

    /**
     * Scans indexes from getStartIndex() up to, not including, getVisibleCount(), the same bounds
     * drawBars walks. Both bounds start at 0, so samples (2, 1, 1.5, 0.5) and (-3, -1, 0, 0) give
     * max 2 and min -3. Empty elements leave the old bounds.
     */
    @Override
    void onLayoutChanged() {
        if (elements.isEmpty()) {
            return;
        }

        maxValue = minValue = 0;
        int start = getStartIndex();
        int length = getVisibleCount();

        // 计算最大最小值
        for (int i = start; i < length; ++i) {
            DdxSample element = elements.get(i);
            if (element == null) {
                continue;
            }
            maxValue = CommonUtils.max(maxValue, element.value, element.avg5, element.avg10, element.avg60);
            minValue = CommonUtils.min(minValue, element.value, element.avg5, element.avg10, element.avg60);
        }
    }

    @Override
    String formatLabel(float v, int parts) {
        // Maps a fraction v/parts of the height to a value, top = maxValue and bottom =
        // minValue; e.g. max 4, min -2, v 1, parts 3 gives 2.
        return FormatUtil.formatNumber(maxValue - (maxValue - minValue) * v / parts, callback.getMaxVisible());
    }

    @Override
    public int getDataType() {
        return 106;
    }

    @Override
    public void drawLayers(Canvas canvas, Paint paint, int position, int height) {
        drawLegend(canvas, paint, position);
        drawAxisLabels(canvas, paint, height);
    }

    @Override
    public void drawContent(Canvas canvas, Paint paint, int width, int height) {
        float unitWidth = getUnitWidth(width);
        drawGrid(canvas, paint, width, height);
        drawBars(canvas, paint, unitWidth, height);
    }

    /**
     * 绘制图例
     *
     * @param canvas   {@link Canvas}
     * @param paint    {@link Paint}
     * @param position 当前选中位置
     */
    private void drawLegend(Canvas canvas, Paint paint, int position) {
        // A null result shows "--" in all four entries. Dd2, Dd3 and Dd4 match the DDX5, DDX10 and
        // DDX60 lines in drawBars.
        DdxSample element = getItemAtPosition(elements, position);
        super.drawTexts(
                canvas,
                paint,
                new String[]{
                        "DDX:" + (element == null ? "--" : FormatUtil.formatNumber(element.value, callback.getMaxVisible())),
                        "DDX5:" + (element == null ? "--" : FormatUtil.formatNumber(element.avg5, callback.getMaxVisible())),
                        "DDX10:" + (element == null ? "--" : FormatUtil.formatNumber(element.avg10, callback.getMaxVisible())),
                        "DDX60:" + (element == null ? "--" : FormatUtil.formatNumber(element.avg60, callback.getMaxVisible()))
                },
                new int[]{
                        TrendStyle.getDd1Color(context),
                        TrendStyle.getDd2Color(context),
                        TrendStyle.getDd3Color(context),
                        TrendStyle.getDd4Color(context)
                }
        );
    }

    /**
     * 绘制网格
     *
     * @param canvas {@link Canvas}
     * @param paint  {@link Paint}
     * @param width  宽度
     * @param height 高度
     */
    private void drawGrid(Canvas canvas, Paint paint, int width, int height) {
        // The column count is fixed at three whatever the data. The loop visits x = 0, w/3, 2w/3
        // and w, drawing only the inner two, so width 300 gives lines at 100 and 200. A float
        // count keeps the fraction.
        float columnCount = 3;
        float columnWidth = width / columnCount;

        paint.setColor(TrendStyle.getAxisLineColor(context));
        paint.setStrokeWidth(1);

        for (int i = 0; i < columnCount + 1; ++i) {
            float x = i * columnWidth;
            if (i > 0 && i < columnCount) {
                canvas.drawLine(x, 0, x, height, paint);
            }
        }
    }

    /**
     * 绘制坐标
     *
     * @param canvas {@link Canvas}
     * @param paint  {@link Paint}
     * @param height 高度
     */
    private void drawAxisLabels(Canvas canvas, Paint paint, int height) {
        paint.setTextSize(TrendStyle.getAxisTextSize(context));
        paint.setColor(TrendStyle.getBaseTextColor(context));
        // The height of "0", measured into the shared TEMP_RECT, places the max label's baseline
        // one text height below the top margin. The min label's baseline sits margin above the
        // bottom.
        paint.getTextBounds("0", 0, 1, MarketConstants.TEMP_RECT);

        int margin = TrendStyle.getBaseTextMargin(context);
        String maxValue = FormatUtil.formatNumber(this.maxValue, callback.getMaxVisible());
        canvas.drawText(maxValue, margin, margin + MarketConstants.TEMP_RECT.height(), paint);
        String minValue = FormatUtil.formatNumber(this.minValue, callback.getMaxVisible());
        canvas.drawText(minValue, margin, height - margin, paint);
    }

    /**
     * 绘制柱状条
     *
     * @param canvas    {@link Canvas}
     * @param paint     {@link Paint}
     * @param unitWidth 每个单位的宽度
     * @param height    高度
     */
    private void drawBars(Canvas canvas, Paint paint, float unitWidth, int height) {
        // x starts at 0 for the first visible sample and grows by unitWidth per drawn sample. A
        // bar spans x + dx to x + unitWidth, and its height value * ratio is measured from yZero,
        // upward when positive.
        double ratio = getValueRatio(height);
        RectF rect = new RectF();
        PointF point1 = new PointF();
        PointF point2 = new PointF();
        PointF point3 = new PointF();
        // Baseline y for value 0, measured down from the top; because minValue <= 0 this is
        // maxValue * ratio.
        float yZero = (float) ((maxValue - Math.max(minValue, 0)) * ratio);
        float dx = getItemMargin();
        // Bar centre, the midpoint of x + dx and x + unitWidth. With unitWidth 10 and dx 2 the bar
        // covers x+2 to x+10 and the lines meet at x+6.
        float xOffset = (unitWidth + dx) / 2;

        float pendingX = 0;
        int start = getStartIndex();
        int length = getVisibleCount();
        for (int i = start; i < length; ++i) {
            DdxSample item = elements.get(i);
            if (item == null) {
                continue;
            }
            float barY = (float) (item.value * ratio);
            float y1 = (float) (item.avg5 * ratio);
            float y2 = (float) (item.avg10 * ratio);
            float y3 = (float) (item.avg60 * ratio);

            // Set again on each pass because the average lines below switch the width to 3.
            paint.setStrokeWidth(2);
            if (item.value > 0) { // 涨
                paint.setColor(ColorUtils.getUpColor(context));
                // Up bars are outlined only. FILL is restored right after, so a down bar drawn
                // later is filled.
                paint.setStyle(Paint.Style.STROKE);
                rect.set(pendingX + dx, yZero, pendingX + unitWidth, yZero - barY);
                canvas.drawRect(rect, paint);
                paint.setStyle(Paint.Style.FILL);
            } else if (item.value < 0) { // 跌
                paint.setColor(ColorUtils.getDownColor(context));
                rect.set(pendingX + dx, yZero, pendingX + unitWidth, yZero - barY);
                canvas.drawRect(rect, paint);
            } else { // 平
                // A zero value has no height, so it is drawn as a line on the baseline.
                paint.setColor(ColorUtils.getFlatColor(context));
                canvas.drawLine(pendingX + dx, yZero, pendingX + unitWidth, yZero, paint);
            }

            // From the second visible sample on, each average is joined from the point stored on
            // the previous pass to this bar's centre. The first visible sample only stores its
            // points.
            paint.setStrokeWidth(3);
            // 均线
            if (i > start) {
                paint.setColor(TrendStyle.getDd2Color(context));
                canvas.drawLine(point1.x, point1.y, pendingX + xOffset, yZero - y1, paint);
                paint.setColor(TrendStyle.getDd3Color(context));
                canvas.drawLine(point2.x, point2.y, pendingX + xOffset, yZero - y2, paint);
                paint.setColor(TrendStyle.getDd4Color(context));
                canvas.drawLine(point3.x, point3.y, pendingX + xOffset, yZero - y3, paint);
            }

            // Saved after drawing, so the next sample starts its segments here.
            point1.set(pendingX + xOffset, yZero - y1);
            point2.set(pendingX + xOffset, yZero - y2);
            point3.set(pendingX + xOffset, yZero - y3);

            pendingX += unitWidth;
        }
    }

    /**
     * Per-item result: the raw DDX, its 60-count sum, and the 5- and 10-count averages of those
     * sums.
     */
    final class DdxSample {
        double value; // DDX
        double avg5; // DDX5
        double avg10; // DDX10
        double avg60; // DDX60

        DdxSample(double v, double a5, double a10, double a60) {
            value = v;
            avg5 = a5;
            avg10 = a10;
            avg60 = a60;
        }
    }
}
