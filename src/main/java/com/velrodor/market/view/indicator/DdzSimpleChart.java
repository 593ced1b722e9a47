/*
 * Computes a single DDZ series whose weight WAPS uses cumulative totals up to each item, and draws
 * it as a filled area against a zero baseline, in the rise or fall color per segment.
 * resizeDataList rebuilds the elements whenever the list is non-null, then onLayoutChanged sets a
 * range over all elements that always includes zero. drawArea depends on that range for its
 * baseline, and the legend shows a single DDZ entry. The grid follows groupCount or the dataArray
 * ranges.
 */
package com.velrodor.market.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import com.velrodor.base.format.FormatUtil;
import com.velrodor.common.theme2.ColorUtils;
import com.velrodor.market.MarketConstants;
import com.velrodor.market.helper.IndicatorMath;
import com.velrodor.sdk.market.data.DdeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * DDZ指标图表数据和绘制
 */
public final class DdzSimpleChart extends TrendChartBase<DdzSimpleChart.DdzSimplePoint> {

    /**
     * 构造函数
     *
     * @param context  Context对象
     * @param callback 回调
     */
    public DdzSimpleChart(Context context, Callback callback) {
        super(context, callback, 0);
    }

    @Override
    public void resizeDataList(List<DdeItem> array, int size) {
        super.resizeDataList(array, size);
        if (array == null) {
            return;
        }
        elements.clear();
        // list and list2 collect each item's secondStats and thirdStats totals so the WAPS ratio
        // uses sums over all items so far.
        List<Double> list = new ArrayList<>();
        List<Double> list2 = new ArrayList<>();
        double ds1, ds2, p1, p2, WAPS, WS, WBP, cellDDX;
        double cellDDZ;
        double sumWAPS, sumDMDP;
        for (DdeItem item : array) {
            if (item.secondStats == null || item.thirdStats == null) {
                continue;
            }
            p1 = item.secondStats.superLargeInflow + item.secondStats.largeInflow + item.secondStats.mediumInflow + item.secondStats.smallInflow;
            p2 = item.secondStats.superLargeOutflow + item.secondStats.largeOutflow + item.secondStats.mediumOutflow + item.secondStats.smallOutflow;
            ds1 = item.thirdStats.superLargeInflow + item.thirdStats.largeInflow + item.thirdStats.mediumInflow + item.thirdStats.smallInflow;
            ds2 = item.thirdStats.superLargeOutflow + item.thirdStats.largeOutflow + item.thirdStats.mediumOutflow + item.thirdStats.smallOutflow;
            // WAPS first holds this item's secondStats total for the running list and is
            // overwritten below with the cumulative ratio.
            WAPS = p1 + p2;
            list.add(WAPS);

            sumWAPS = IndicatorMath.sum(list, list.size());

            WS = ds1 + ds2;
            list2.add(WS);
            sumDMDP = IndicatorMath.sum(list2, list2.size());
            // The ratio falls back to 0 when the cumulative thirdStats sum is 0; sums of 300 and
            // 800 give WAPS = 0.375.
            WAPS = 0;
            if (sumDMDP != 0) {
                WAPS = sumWAPS / sumDMDP;
            }
            // WS and WBP fall back to the raw large-order sums when ds1 or ds2 is 0, as a ratio
            // cannot be taken.
            WS = item.secondStats.superLargeInflow + item.secondStats.largeInflow;
            if (ds1 != 0) {
                WS /= ds1;
            }
            WBP = item.secondStats.superLargeOutflow + item.secondStats.largeOutflow;
            if (ds2 != 0) {
                WBP /= ds2;
            }
            // With WS = 0.3, WBP = 0.15 and WAPS = 0.375 the value is 0.15 / 0.375 = 0.4; a zero
            // WAPS leaves it 0.
            cellDDX = 0;
            if (WAPS != 0) {
                cellDDX = (WS - WBP) / WAPS;
            }
            cellDDZ = cellDDX;
            elements.add(new DdzSimplePoint(cellDDZ));
        }

        trimItems(30);
        onLayoutChanged();
    }

    @Override
    void onLayoutChanged() {
        if (elements.isEmpty()) {
            return;
        }
        // Both ends start at 0 so the baseline row computed in drawArea always lies inside the
        // chart.
        minValue = 0;
        maxValue = 0;
        for (DdzSimplePoint item : elements) {
            if (item == null) {
                continue;
            }
            maxValue = Math.max(maxValue, item.value);
            minValue = Math.min(minValue, item.value);
        }
    }

    @Override
    String formatLabel(float y, int height) {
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
        drawArea(c, p, itemW, height);
    }

    /**
     * 绘制标签说明
     *
     * @param canvas 画布
     * @param paint  画笔
     */
    private void drawLegend(Canvas canvas, Paint paint, int itemW) {
        DdzSimplePoint item = getItemAtPosition(elements, itemW);
        String str = "DDZ:" + (item == null ? "--" : FormatUtil.formatNumber(item.value, callback.getMaxVisible()));
        super.drawTexts(canvas, paint, new String[]{str}, new int[]{TrendStyle.getDd1Color(context)});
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

        // With one group, dividers are placed at the inner boundaries of the dataArray ranges,
        // scaled by the unit width.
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
     * 绘制面积，正值与负值使用不同颜色
     *
     * @param c 画布
     * @param p 画笔
     */
    private void drawArea(Canvas c, Paint p, float itemW, int height) {
        double stepY = getValueRatio(height);
        Path pa = new Path();
        PointF prev = new PointF();
        // Because minValue never exceeds 0, baseY equals maxValue * stepY; maxValue 2 with stepY
        // 50 puts zero at row 100.
        float baseY = (float) ((maxValue - Math.max(minValue, 0)) * stepY);
        float pointX = 0;
        p.setStrokeWidth(2f);
        DdzSimplePoint item;
        for (int i = 0; i < this.elements.size(); i++) {
            item = this.elements.get(i);
            // Null points are skipped without moving pointX or prev, so the next segment starts
            // from the last drawn point.
            if (item == null) {
                continue;
            }
            float y = (float) (item.value * stepY);
            // Each segment is a trapezoid from the baseline up to the previous and current points,
            // colored by the current value: rise above 0, fall at or below it.
            if (i > 0) {
                pa.reset();
                pa.moveTo(prev.x - 1, baseY);
                pa.lineTo(prev.x - 1, prev.y);
                pa.lineTo(pointX, baseY - y);
                pa.lineTo(pointX, baseY);
                pa.close();
                p.setColor(item.value > 0 ? ColorUtils.getRiseColor(context) : ColorUtils.getFallColor(context));
                c.drawPath(pa, p);
            }
            prev.set(pointX, baseY - y);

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
        return 108;
    }

    /**
     * 图表单个节点的信息
     */
    final class DdzSimplePoint {
        /**
         * value is the DDZ for one item, used for the area height, fill color and legend.
         */
        double value;

        DdzSimplePoint(double value) {
            this.value = value;
        }
    }
}
