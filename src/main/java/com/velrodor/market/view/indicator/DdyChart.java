/*
 * Builds DDY points from a list of DdeItem flow records and draws them as bars on a zero baseline,
 * with a line through each point's running total, a legend and max/min axis labels. resizeDataList
 * rebuilds the elements, then onLayoutChanged sets the minValue/maxValue range that the label and
 * drawing methods scale against. Every point is divided by basePrice, which only updateLatest
 * sets, from circulationValue. While basePrice is 0.0, resizeDataList keeps the old elements. A
 * new circulationValue makes updateLatest rebuild every point from the held dataList.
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
 * DDY指标图表数据和绘制
 */
public final class DdyChart extends TrendChartBase<DdyChart.DdyPoint> {
    /**
     * Divisor for every point's amount, copied from circulationValue; while it is 0.0
     * resizeDataList builds nothing.
     */
    private double basePrice = 0.0;

    /**
     * 构造函数
     *
     * @param context  Context对象
     * @param callback 回调
     */
    public DdyChart(Context context, Callback callback) {
        super(context, callback, 0);
    }

    @Override
    public boolean updateLatest(UPMarketData item) {
        super.updateLatest(item);
        // Only a changed circulation value leads to a rebuild, and only then does the method
        // return true; otherwise the existing points are kept.
        if (!CommonUtils.isEqual(item.circulationValue, basePrice)) {
            basePrice = item.circulationValue;
            // 基准值变化时，整个重新计算
            resizeDataList(dataList, getDataCount());
            return true;
        }
        return false;
    }

    @Override
    public void resizeDataList(List<DdeItem> list, int size) {
        super.resizeDataList(list, size);
        // With a null list or no base price only the base resize runs; elements is not cleared, so
        // the previous points stay in place.
        if (list == null || basePrice == 0.0) {
            return;
        }

        elements.clear();
        // wList collects the value of every point built so far, so each new point's signal is
        // derived from all earlier values plus its own.
        List<Double> wList = new ArrayList<>();
        double sumP1, sumP2;
        double cellAmount, cellW, big;
        for (DdeItem item : list) {
            // Items missing either stats block give no point, so elements can be shorter than the
            // input list.
            if (item.secondStats == null || item.thirdStats == null) {
                continue;
            }
            double p1 = item.secondStats.superLargeInflow + item.secondStats.largeInflow + item.secondStats.mediumInflow + item.secondStats.smallInflow;
            sumP1 = item.thirdStats.superLargeOutflow + item.thirdStats.largeOutflow + item.thirdStats.mediumOutflow + item.thirdStats.smallOutflow;
            sumP2 = item.thirdStats.superLargeInflow + item.thirdStats.largeInflow + item.thirdStats.mediumInflow + item.thirdStats.smallInflow;
            double sumP = sumP1 + sumP2;
            cellW = 0.0;
            // Example: sumP1 = 60, sumP2 = 40, p1 = 500 and basePrice = 1000 give ratio = 20 / 100
            // = 0.2, cellAmount = 500 * 100 / 1000 = 50 and cellW = 10. When sumP is 0, cellW
            // stays 0 but is still added to wList.
            if (sumP != 0) {
                double ratio = (sumP1 - sumP2) / sumP;
                cellAmount = p1 * 100 / basePrice;
                cellW = ratio * cellAmount;
            }
            wList.add(cellW);
            big = IndicatorMath.sum(wList, wList.size());

            elements.add(new DdyPoint(cellW, big));
        }
        // The range is recomputed after trimItems so that it reflects elements as that call leaves
        // them.
        trimItems(30);
        onLayoutChanged();
    }

    @Override
    void onLayoutChanged() {
        if (elements.isEmpty()) {
            return;
        }
        // Both ends start at 0, so zero always lies inside the range; drawBars relies on this for
        // its baseline. Values 3 and 8 give min 0 and max 8.
        minValue = 0.0;
        maxValue = 0.0;
        for (DdyPoint item : elements) {
            if (item == null) {
                continue;
            }
            maxValue = CommonUtils.max(maxValue, new double[]{item.value, item.signal});
            minValue = CommonUtils.min(minValue, item.value, item.signal);
        }
    }

    @Override
    String formatLabel(float y, int height) {
        // Maps a pixel row back to a value linearly: with max 8, min -2, height 100 and y 25 the
        // label is 8 - 10 * 25 / 100 = 5.5.
        double value = maxValue - (maxValue - minValue) * y / height;
        return FormatUtil.formatNumber(value, callback.getMaxVisible());
    }

    @Override
    public void drawLayers(Canvas c, Paint p, int itemW, int height) {
        drawLegend(c, p, itemW);
        drawAxisValues(c, p, height);
    }

    @Override
    public void drawContent(Canvas c, Paint p, int width, int height) {
        float itemW = getUnitWidth(width);
        drawGrid(c, p, width, height);
        drawBars(c, p, itemW, height);
    }

    /**
     * 绘制标签说明
     *
     * @param canvas 画布
     * @param paint  画笔
     */
    private void drawLegend(Canvas canvas, Paint paint, int itemW) {
        DdyPoint item = getItemAtPosition(elements, itemW);
        String[] str = {
                "DDY:" + (item == null ? "--" : FormatUtil.formatNumber(item.value, callback.getMaxVisible())),
                context.getString(R.string.up_market_stock_ddy_title, item == null ? "--" : FormatUtil.formatNumber(item.signal, callback.getMaxVisible())),
        };
        int[] color = {TrendStyle.getDd1Color(context), TrendStyle.getDd2Color(context)};
        super.drawTexts(canvas, paint, str, color);
    }

    /**
     * 绘制网格
     */
    private void drawGrid(Canvas canvas, Paint paint, int width, int height) {
        if (dataArray == null) {
            return;
        }

        paint.setColor(TrendStyle.getAxisLineColor(context));
        paint.setStrokeWidth(1.0F);

        // With several groups the width is split into groupCount equal columns; otherwise each
        // dataArray row advances x by (end - start) times the unit width, and dividers go only at
        // inner boundaries, never at x = 0 or the far edge.
        if (groupCount > 1) {
            float x = 0;
            float cellW = (float) width / groupCount;
            for (int i = 0; i < groupCount; i++) {
                if (i > 0) {
                    canvas.drawLine(x, 0, x, height, paint);
                }
                x += cellW;
            }
        } else {
            float x = 0;
            float totalW = getUnitWidth(width);
            int len = dataArray.length + 1;
            for (int i = 0; i < len; i++) {
                if (i > 0 && i < len - 1) {
                    canvas.drawLine(x, 0, x, height, paint);
                }
                if (i < dataArray.length) {
                    x += (dataArray[i][1] - dataArray[i][0]) * totalW;
                }
            }
        }
    }

    /**
     * 绘制坐标轴上的数值标签
     *
     * @param c      画布
     * @param p      画笔
     * @param height 图表高度
     */
    private void drawAxisValues(Canvas c, Paint p, int height) {
        p.setTextSize(TrendStyle.getAxisTextSize(context));
        p.setColor(TrendStyle.getBaseTextColor(context));

        p.getTextBounds("0", 0, 1, MarketConstants.TEMP_RECT);

        int margin = TrendStyle.getBaseTextMargin(context);

        String max = FormatUtil.formatNumber(maxValue, callback.getMaxVisible());
        c.drawText(max, margin, MarketConstants.TEMP_RECT.height() + margin, p);

        String min = FormatUtil.formatNumber(minValue, callback.getMaxVisible());
        c.drawText(min, margin, height - margin, p);
    }

    /**
     * 绘制bar
     *
     * @param c 画布
     * @param p 画笔
     */
    private void drawBars(Canvas c, Paint p, float itemW, int height) {
        double stepY = getValueRatio(height);
        PointF prev = new PointF();
        // baseY is the pixel row of zero. Since onLayoutChanged keeps minValue at or below 0, it
        // equals maxValue * stepY; with maxValue 8 and stepY 10, zero sits at row 80.
        float baseY = (float) ((maxValue - Math.max(minValue, 0)) * stepY);
        float pointX = 0;
        p.setStrokeWidth(3f);

        DdyPoint item;
        float y2;
        float y1;
        for (int i = 0; i < this.elements.size(); i++) {
            item = elements.get(i);
            // Null points are skipped without advancing pointX or prev, so they leave no gap in
            // the bars.
            if (item == null) {
                continue;
            }

            y1 = (float) (item.value * stepY);
            y2 = (float) (item.signal * stepY);
            p.setColor(ColorUtils.getColor(context, item.value));
            c.drawLine(pointX, baseY, pointX, baseY - y1, p);

            if (i > 0) {
                p.setColor(TrendStyle.getDd2Color(context));
                c.drawLine(prev.x, prev.y, pointX, baseY - y2, p);
            }
            prev.set(pointX, baseY - y2);
            pointX += itemW;
        }
    }

    /**
     * 获取指标类型
     *
     * @return 指标类型
     */
    @Override
    public int getDataType() {
        return 107;
    }

    /**
     * 图表单个节点的信息
     */
    final class DdyPoint {
        double value;
        double signal;

        DdyPoint(double value, double signal) {
            this.value = value;
            this.signal = signal;
        }
    }
}
