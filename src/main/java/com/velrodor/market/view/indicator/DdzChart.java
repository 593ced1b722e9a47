/*
 * Builds DDZ points from DdeItem flow records and draws two lines whose enclosed band is filled in
 * the rise or fall color by the sign of each point's DDZ value, over a fixed three-column grid.
 * resizeDataList derives the per-item ratios, then onLayoutChanged sets the range from the slice
 * between getStartIndex and getVisibleCount. drawBands walks that same slice, so the range and the
 * drawn points must agree on it. Axis and legend values for the lines use formatLargeNumber, while
 * the DDZ legend value uses formatNumber.
 */
package com.velrodor.market.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import com.jalvotec.notes.R;
import com.velrodor.base.format.FormatUtil;
import com.velrodor.common.theme2.ColorUtils;
import com.velrodor.common.theme2.CommonUtils;
import com.velrodor.market.MarketConstants;
import com.velrodor.sdk.market.data.DdeItem;

import java.util.List;

/**
 * DDZ指标图表数据和绘制
 */
public final class DdzChart extends TrendChartBase<DdzChart.DdzPoint> {

    /**
     * 构造函数
     *
     * @param context  Context对象
     * @param callback 回调
     */
    public DdzChart(Context context, Callback callback) {
        super(context, callback, 0);
    }

    @Override
    public void resizeDataList(List<DdeItem> array, int size) {
        super.resizeDataList(array, size);
        if (array == null) {
            return;
        }

        elements.clear();

        double DDZ;
        double WS, WAPS;
        for (DdeItem item : array) {
            if (item.secondStats == null || item.thirdStats == null) {
                continue;
            }
            double p1 = item.secondStats.superLargeInflow + item.secondStats.largeInflow + item.secondStats.mediumInflow + item.secondStats.smallInflow;
            double p2 = item.secondStats.superLargeOutflow + item.secondStats.largeOutflow + item.secondStats.mediumOutflow + item.secondStats.smallOutflow;
            double p3 = item.thirdStats.superLargeInflow + item.thirdStats.largeInflow + item.thirdStats.mediumInflow + item.thirdStats.smallInflow;
            double p4 = item.thirdStats.superLargeOutflow + item.thirdStats.largeOutflow + item.thirdStats.mediumOutflow + item.thirdStats.smallOutflow;

            // WAPS is the secondStats total over the thirdStats total, left at 0 when the
            // thirdStats total is 0.
            double dMDP = p3 + p4;
            WAPS = 0;
            if (dMDP != 0) {
                WAPS = (p1 + p2) / dMDP;
            }
            // WS and WBP are the super-large plus large inflow and outflow shares of p3 and p4;
            // when a divisor is 0 the raw sum is kept instead of a ratio.
            WS = item.secondStats.superLargeInflow + item.secondStats.largeInflow;
            if (p3 != 0) {
                WS /= p3;
            }
            double WBP = item.secondStats.superLargeOutflow + item.secondStats.largeOutflow;
            if (p4 != 0) {
                WBP /= p4;
            }
            // Example: p1 = 40, p2 = 60, p3 = p4 = 100, large inflow 30, large outflow 20 give
            // WAPS = 0.5, WS = 0.3, WBP = 0.2, DDZ = 0.1 / 0.5 = 0.2 and dXAJL = 0.3 - 0.2 + 0.5 =
            // 0.6.
            DDZ = 0;
            if (WAPS != 0) {
                DDZ = (WS - WBP) / WAPS;
            }
            double dXAJL = (WS - WBP + WAPS);

            // dXAJL becomes mainDiff and WAPS becomes avgVol, the two plotted lines; DDZ itself
            // only sets color and legend text.
            elements.add(new DdzPoint(DDZ, dXAJL, WAPS));
        }
        trimItems(5);
        onLayoutChanged();
    }

    @Override
    void onLayoutChanged() {
        if (elements.isEmpty()) {
            return;
        }
        // Starting at the opposite extremes lets the first visible point set both ends; only
        // mainDiff and avgVol count, because DDZ is not drawn as a line.
        maxValue = -Double.MAX_VALUE;
        minValue = Double.MAX_VALUE;

        int start = getStartIndex();
        int len = getVisibleCount();
        for (int i = start; i < len; i++) {
            DdzPoint item = elements.get(i);
            if (item == null) {
                continue;
            }

            maxValue = CommonUtils.max(maxValue, new double[]{item.mainDiff, item.avgVol});
            minValue = CommonUtils.min(minValue, item.mainDiff, item.avgVol);
        }

        // If the slice is empty or every point in it is null, the untouched extremes would remain,
        // so the range collapses to 0.
        if (maxValue == -Double.MAX_VALUE || minValue == Double.MAX_VALUE) {
            maxValue = minValue = 0;
        }
    }

    @Override
    String formatLabel(float y, int height) {
        double value = maxValue - (maxValue - minValue) * y / height;
        return FormatUtil.formatLargeNumber(value, callback.getMaxVisible(), true);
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
        drawBands(c, p, itemW, height);
    }

    /**
     * 绘制标签说明
     *
     * @param canvas 画布
     * @param paint  画笔
     */
    private void drawLegend(Canvas canvas, Paint paint, int itemW) {
        DdzPoint item = getItemAtPosition(elements, itemW);
        String[] str = {"DDZ:" + (item == null ? "--" : FormatUtil.formatNumber(item.value, callback.getMaxVisible())),
                context.getString(R.string.up_market_stock_ddz_main_diff, item == null ? "--" : FormatUtil.formatLargeNumber(item.mainDiff, callback.getMaxVisible(), true)),
                context.getString(R.string.up_market_stock_ddz_avg_vol, item == null ? "--" : FormatUtil.formatLargeNumber(item.avgVol, callback.getMaxVisible(), true))};
        int[] color = {TrendStyle.getDd1Color(context), TrendStyle.getDd2Color(context), TrendStyle.getDd3Color(context)};
        super.drawTexts(canvas, paint, str, color);
    }

    /**
     * 绘制网格，只绘制纵向分割线
     */
    private void drawGrid(Canvas canvas, Paint paint, int width, int height) {
        paint.setColor(TrendStyle.getAxisLineColor(context));
        paint.setStrokeWidth(1.0F);

        // The grid ignores the data: two dividers at a third and two thirds of the width, so width
        // 300 gives lines at x = 100 and 200.
        float itemW = width / 3f;
        for (int i = 0; i < 4; i++) {
            float x = i * itemW;
            if (i > 0 && i < 3) {
                canvas.drawLine(x, 0, x, height, paint);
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

        String max = FormatUtil.formatLargeNumber(maxValue, callback.getMaxVisible(), true);
        c.drawText(max, margin, MarketConstants.TEMP_RECT.height() + margin, p);

        String min = FormatUtil.formatLargeNumber(minValue, callback.getMaxVisible(), true);
        c.drawText(min, margin, height - margin, p);
    }

    /**
     * 绘制带，先绘制背景色，再绘制两条线
     *
     * @param c 画布
     * @param p 画笔
     */
    private void drawBands(Canvas c, Paint p, float itemW, int height) {
        double stepY = getValueRatio(height);
        Path pa = new Path();
        PointF prev = new PointF();
        PointF prevAcc = new PointF();
        // The first point is placed half of (itemW + item margin) from the left edge.
        float pointX = (itemW + getItemMargin()) / 2f;
        p.setStrokeWidth(2f);
        int start = getStartIndex();
        int len = getVisibleCount();
        for (int i = start; i < len; i++) {
            DdzPoint item = elements.get(i);
            if (item == null) {
                continue;
            }
            // y is measured from the top, with maxValue at row 0; maxValue 10, stepY 5 and
            // mainDiff 4 give y1 = 30.
            float y1 = (float) ((maxValue - item.mainDiff) * stepY);
            float y2 = (float) ((maxValue - item.avgVol) * stepY);
            // From the second visible point on, a quadrilateral joining both lines at the previous
            // and current x is filled first and the lines are drawn over it; its previous corners
            // sit one pixel left, so neighboring fills overlap. A DDZ of 0 or below takes the fall
            // color.
            if (i > start) {
                pa.reset();
                pa.moveTo(prev.x - 1, prev.y);
                pa.lineTo(pointX, y1);
                pa.lineTo(pointX, y2);
                pa.lineTo(prevAcc.x - 1, prevAcc.y);
                pa.close();
                p.setColor(item.value > 0 ? ColorUtils.getRiseColor(context) : ColorUtils.getFallColor(context));
                c.drawPath(pa, p);

                p.setColor(TrendStyle.getDd2Color(context));
                c.drawLine(prev.x, prev.y, pointX, y1, p);
                p.setColor(TrendStyle.getDd3Color(context));
                c.drawLine(prevAcc.x, prevAcc.y, pointX, y2, p);
            }
            prev.set(pointX, y1);
            prevAcc.set(pointX, y2);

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
    final class DdzPoint {
        /**
         * value holds DDZ, mainDiff the WS - WBP + WAPS sum and avgVol WAPS.
         */
        double value;
        double mainDiff;
        double avgVol;

        DdzPoint(double value, double mainDiff, double avgVol) {
            this.value = value;
            this.mainDiff = mainDiff;
            this.avgVol = avgVol;
        }
    }
}
