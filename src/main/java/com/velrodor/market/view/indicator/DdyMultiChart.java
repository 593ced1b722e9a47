/*
 * Computes and draws a DDY panel with three derived lines from DdeItem records and the previous
 * close. Each item with both secondStats and thirdStats becomes a DdySample. Its value is the
 * sell-minus-buy share of thirdStats times the secondStats inflow total scaled by the close,
 * followed by a 60-count sum and two averages of those sums. updateLatest rebuilds on a preClose
 * change, and resizeDataList builds, trims and calls onLayoutChanged. The drawing steps match
 * DdxMultiChart apart from the labels and the type code 107.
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
 * DDY指标图，含DDY5、DDY10、DDY60
 */
public final class DdyMultiChart extends TrendChartBase<DdyMultiChart.DdySample> {
    /**
     * Divisor in every DDY value. While it is 0, resizeDataList returns before clearing elements.
     */
    private double mLastClose = 0; // 昨收

    public DdyMultiChart(Context context, Callback callback) {
        super(context, callback, 0);
    }

    /**
     * True only on a preClose change, which triggers a full rebuild from the stored dataList.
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
     * Starts from the first item on every call because each sum and average reaches back over
     * earlier values. A null list or zero close leaves the old samples.
     */
    @Override
    public void resizeDataList(List<DdeItem> dataList, int count) {
        super.resizeDataList(dataList, count);
        if (dataList == null || mLastClose == 0) {
            return;
        }
        elements.clear();
        List<Double> values = new ArrayList<>();
        List<Double> avgList = new ArrayList<>();
        for (DdeItem item : dataList) {
            // DDY needs both bigOrder and orderDetail; items missing either produce no sample, so
            // elements can be shorter than dataList.
            if (item.secondStats == null || item.thirdStats == null) {
                continue;
            }
            // DDY = (卖出量 - 买入量) / (卖出量 + 买入量) * (大单 + 巨单 + 中单 + 小单买入量) * 100 / 昨收
            double bigOrderValue = item.secondStats.superLargeInflow + item.secondStats.largeInflow + item.secondStats.mediumInflow + item.secondStats.smallInflow;
            double sellValue = item.thirdStats.superLargeOutflow + item.thirdStats.largeOutflow + item.thirdStats.mediumOutflow + item.thirdStats.smallOutflow;
            double buyValue = item.thirdStats.superLargeInflow + item.thirdStats.largeInflow + item.thirdStats.mediumInflow + item.thirdStats.smallInflow;
            double total = sellValue + buyValue;
            // A zero total yields 0 instead of dividing by zero. Otherwise sell 60, buy 40,
            // bigOrderValue 500 and close 10 give (60-40)/100 * (500*100/10) = 0.2 * 5000 = 1000,
            // so net selling is positive.
            double value = total == 0 ? 0 : (sellValue - buyValue) / total * (bigOrderValue * 100 / mLastClose);
            values.add(value);
            // DDY(60)
            double avg60 = IndicatorMath.sum(values, 60);
            // Each avg60 joins avgList before the averaging, so avg5 and avg10 smooth the series
            // of sums, including the current one.
            avgList.add(avg60);
            // DDY5 = MA(DDY60, 5)
            double avg5 = IndicatorMath.average(avgList, 5);
            // DDY10 = MA(DDY60, 10)
            double avg10 = IndicatorMath.average(avgList, 10);
            elements.add(new DdySample(value, avg5, avg10, avg60));
        }
        // Trimming comes after every sum and average has been taken over the full list.
        trimItems(5);
        onLayoutChanged();
    }

    /**
     * Fits the bounds to indexes getStartIndex() up to, not including, getVisibleCount(), matching
     * drawBars. Starting both bounds at 0 keeps maxValue >= 0 >= minValue, so yZero is maxValue *
     * ratio. An empty list keeps the old bounds.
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
            DdySample element = elements.get(i);
            if (element == null) {
                continue;
            }
            maxValue = CommonUtils.max(maxValue, element.value, element.avg5, element.avg10, element.avg60);
            minValue = CommonUtils.min(minValue, element.value, element.avg5, element.avg10, element.avg60);
        }
    }

    /**
     * Example: max 6, min -3, v 1 and parts 3 give 3.
     */
    @Override
    String formatLabel(float v, int parts) {
        // Linear from maxValue at v = 0 down to minValue at v = parts.
        return FormatUtil.formatNumber(maxValue - (maxValue - minValue) * v / parts, callback.getMaxVisible());
    }

    @Override
    public int getDataType() {
        return 107;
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
        // A null sample shows "--" in all four entries. The last three colors are the ones
        // drawBars uses for the DDY5, DDY10 and DDY60 lines.
        DdySample element = getItemAtPosition(elements, position);
        super.drawTexts(
                canvas,
                paint,
                new String[]{
                        "DDY:" + (element == null ? "--" : FormatUtil.formatNumber(element.value, callback.getMaxVisible())),
                        "DDY5:" + (element == null ? "--" : FormatUtil.formatNumber(element.avg5, callback.getMaxVisible())),
                        "DDY10:" + (element == null ? "--" : FormatUtil.formatNumber(element.avg10, callback.getMaxVisible())),
                        "DDY60:" + (element == null ? "--" : FormatUtil.formatNumber(element.avg60, callback.getMaxVisible()))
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
        // Three fixed columns, drawing only the two inner edges. Width 300 gives lines at 100 and
        // 200.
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
        // The measured height of "0" keeps the top label's glyphs below the top margin. The bottom
        // label's baseline sits margin above the lower edge.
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
        // Walks the same index range as onLayoutChanged, starting at x 0. Each drawn sample spans
        // unitWidth, with its bar from x + dx to x + unitWidth and a height of value * ratio from
        // yZero.
        double ratio = getValueRatio(height);
        RectF rect = new RectF();
        PointF point1 = new PointF();
        PointF point2 = new PointF();
        PointF point3 = new PointF();
        // y of the zero baseline from the top; with minValue <= 0 this is maxValue * ratio.
        float yZero = (float) ((maxValue - Math.max(minValue, 0)) * ratio);
        float dx = getItemMargin();
        // Bar centre: with unitWidth 12 and dx 2 the bar covers x+2 to x+12 and the lines meet at
        // x+7.
        float xOffset = (unitWidth + dx) / 2;

        float pendingX = 0;
        int start = getStartIndex();
        int length = getVisibleCount();
        for (int i = start; i < length; ++i) {
            DdySample item = elements.get(i);
            if (item == null) {
                continue;
            }
            float barY = (float) (item.value * ratio);
            float y1 = (float) (item.avg5 * ratio);
            float y2 = (float) (item.avg10 * ratio);
            float y3 = (float) (item.avg60 * ratio);

            // Restored on each pass because the average lines switch the stroke to 3.
            paint.setStrokeWidth(2);
            if (item.value > 0) { // 涨
                paint.setColor(ColorUtils.getUpColor(context));
                // Positive bars are hollow. FILL comes back straight after, so negative bars are
                // filled.
                paint.setStyle(Paint.Style.STROKE);
                rect.set(pendingX + dx, yZero, pendingX + unitWidth, yZero - barY);
                canvas.drawRect(rect, paint);
                paint.setStyle(Paint.Style.FILL);
            } else if (item.value < 0) { // 跌
                paint.setColor(ColorUtils.getDownColor(context));
                rect.set(pendingX + dx, yZero, pendingX + unitWidth, yZero - barY);
                canvas.drawRect(rect, paint);
            } else { // 平
                // Covers values that are exactly 0, including items whose thirdStats total was 0.
                paint.setColor(ColorUtils.getFlatColor(context));
                canvas.drawLine(pendingX + dx, yZero, pendingX + unitWidth, yZero, paint);
            }

            // The first visible sample only stores its points. Later samples join each average
            // from the previous stored point to this bar's centre.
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

            // Saved after drawing, so the next pass draws from here.
            point1.set(pendingX + xOffset, yZero - y1);
            point2.set(pendingX + xOffset, yZero - y2);
            point3.set(pendingX + xOffset, yZero - y3);

            pendingX += unitWidth;
        }
    }

    /**
     * Per-item result: the raw DDY, its 60-count sum, and the 5- and 10-count averages of those
     * sums.
     */
    final class DdySample {
        double value; // DDY
        double avg5; // DDY5
        double avg10; // DDY10
        double avg60; // DDY60

        DdySample(double v, double a5, double a10, double a60) {
            value = v;
            avg5 = a5;
            avg10 = a10;
            avg60 = a60;
        }
    }
}
