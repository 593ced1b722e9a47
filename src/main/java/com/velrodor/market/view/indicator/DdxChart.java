/*
 * Builds and draws a DDX panel from DdeItem records and the latest previous close. updateLatest
 * stores a changed preClose and rebuilds. resizeDataList turns each item with secondStats into a
 * DdxSingleSample holding the item's value and a running total, trims the list, and calls
 * onLayoutChanged to set maxValue and minValue. drawContent paints the grid and bars, and
 * drawLayers paints the legend and the max and min labels, all reading the shared elements list
 * and bounds. No samples are built until a non-zero previous close has arrived.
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
import com.velrodor.sdk.market.UPMarketData;
import com.velrodor.sdk.market.data.DdeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * DDX指标图
 */
public final class DdxChart extends TrendChartBase<DdxChart.DdxSingleSample> {
    /**
     * Divisor for every sample. It stays 0 until updateLatest sees a different preClose, and while
     * it is 0 resizeDataList keeps the old elements.
     */
    private double mLastClose = 0; // 昨收

    public DdxChart(Context context, Callback callback) {
        super(context, callback, 0);
    }

    /**
     * Returns true only when preClose changed. Every value is divided by it, so all samples are
     * rebuilt from the stored dataList with getDataCount().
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
     * Recomputes every sample from the first item on each call. IndicatorMath.sum gets
     * values.size() as its count, so each avgAll is taken over the whole list built up to that
     * item.
     */
    @Override
    public void resizeDataList(List<DdeItem> dataList, int count) {
        super.resizeDataList(dataList, count);
        if (dataList == null || mLastClose == 0) {
            return;
        }
        // Reached only with a non-null list and a non-zero close, so a successful call replaces
        // every sample.
        elements.clear();
        List<Double> values = new ArrayList<>();
        for (DdeItem item : dataList) {
            // Items lacking bigOrder produce no sample, so positions in elements need not match
            // dataList.
            if (item.secondStats == null) {
                continue;
            }
            // DDX = (大单买入量 + 巨单买入量 - 大单卖出量 - 巨单卖出量) * 100 / 昨收
            double value = (item.secondStats.superLargeInflow + item.secondStats.largeInflow - item.secondStats.superLargeOutflow - item.secondStats.largeOutflow) * 100.0 / mLastClose;
            // Example: inflows 300 and 200, outflows 100 and 150 and a previous close of 10 give
            // (300+200-100-150)*100/10 = 2500. The 100.0 literal makes the product floating point.
            values.add(value);
            // DDX(全天)
            double avgAll = IndicatorMath.sum(values, values.size());
            elements.add(new DdxSingleSample(value, avgAll));
        }
        // Runs after the loop, so every avgAll was already summed before any sample is dropped.
        trimItems(30);
        onLayoutChanged();
    }

    /**
     * Both bounds start at 0, so the range includes zero. Samples (3, 5) and (-2, 3) give max 5
     * and min -2. An empty list leaves the old bounds.
     */
    @Override
    void onLayoutChanged() {
        if (elements.isEmpty()) {
            return;
        }

        maxValue = minValue = 0;
        // 计算最大最小值
        for (DdxSingleSample element : elements) {
            if (element == null) {
                continue;
            }
            maxValue = CommonUtils.max(maxValue, element.value, element.avgAll);
            minValue = CommonUtils.min(minValue, element.value, element.avgAll);
        }
    }

    /**
     * Steps evenly from maxValue at v = 0 down to minValue at v = parts. With max 5, min -2, v 2
     * and parts 7 the label is 3.
     */
    @Override
    String formatLabel(float v, int parts) {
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
        // When getItemAtPosition returns null, both entries show "--".
        DdxSingleSample element = getItemAtPosition(elements, position);
        super.drawTexts(
                canvas,
                paint,
                new String[]{
                        "DDX:" + (element == null ? "--" : FormatUtil.formatNumber(element.value, callback.getMaxVisible())),
                        context.getString(R.string.up_market_stock_ddx_title, element == null ? "--" : FormatUtil.formatNumber(element.avgAll, callback.getMaxVisible()))
                },
                new int[]{
                        TrendStyle.getDd1Color(context),
                        TrendStyle.getDd2Color(context)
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
        if (dataArray == null) {
            return;
        }
        paint.setColor(TrendStyle.getAxisLineColor(context));
        paint.setStrokeWidth(1);
        float pendingX = 0;
        // Equal columns with a line at each inner boundary. For example, width 300 and 3 groups
        // give lines at 100 and 200.
        if (groupCount > 1) {
            float columnWidth = (float) width / groupCount;
            for (int i = 0; i < groupCount; ++i) {
                if (i > 0) {
                    canvas.drawLine(pendingX, 0, pendingX, height, paint);
                }
                pendingX += columnWidth;
            }
        } else {
            // Each row is unitWidth * (row[1] - row[0]) wide, and lines go only between rows. Rows
            // {0,120} and {120,240} with unitWidth 1 give one line at x 120.
            float unitWidth = getUnitWidth(width);
            int count = dataArray.length + 1;
            for (int i = 0; i < count; ++i) {
                if (i > 0 && i < count - 1) {
                    canvas.drawLine(pendingX, 0, pendingX, height, paint);
                }
                if (i < dataArray.length) {
                    pendingX += unitWidth * (dataArray[i][1] - dataArray[i][0]);
                }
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
        // The height of "0", measured into the shared TEMP_RECT, puts the max label's baseline one
        // text height below the top margin.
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
        // Each drawn sample advances x by unitWidth. Its bar runs from the baseline up for
        // positive values and down for negative ones.
        double ratio = getValueRatio(height);
        PointF point = new PointF();
        // Zero baseline from the top; minValue <= 0, so this equals maxValue * ratio.
        float yZero = (float) ((maxValue - Math.max(minValue, 0)) * ratio);

        float pendingX = 0;
        paint.setStrokeWidth(3);
        for (int i = 0; i < elements.size(); ++i) {
            DdxSingleSample item = elements.get(i);
            // Skipped samples do not advance x.
            if (item == null) {
                continue;
            }
            float barY = (float) (item.value * ratio);
            float avgY = (float) (item.avgAll * ratio);

            paint.setColor(ColorUtils.getBarColor(context, item.value));
            canvas.drawLine(pendingX, yZero, pendingX, yZero - barY, paint);
            // 均线
            if (i > 0) {
                paint.setColor(TrendStyle.getDd2Color(context));
                canvas.drawLine(point.x, point.y, pendingX, yZero - avgY, paint);
            }
            // Stored on every pass, so the next sample's average segment starts here.
            point.set(pendingX, yZero - avgY);

            pendingX += unitWidth;
        }
    }

    /**
     * One computed point: the item's DDX and the running total up to it.
     */
    final class DdxSingleSample {
        double value; // DDX
        double avgAll; // DDX(全天)

        DdxSingleSample(double v, double avg) {
            value = v;
            avgAll = avg;
        }
    }
}
