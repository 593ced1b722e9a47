/*
 * Turns a list of DdeItem records into four lines of net capital flow, one per order-size tier,
 * each scaled as a percentage of the circulation value held in baseValue. updateLatest stores a
 * changed circulation value and rebuilds the points through resizeDataList. resizeDataList fills
 * the inherited elements list, calls trimItems(5) and then onLayoutChanged, which sets maxValue
 * and minValue over the visible window. The draw methods read only elements, maxValue and
 * minValue, so points exist only after resizeDataList has run with a non-zero baseValue.
 */
package com.velrodor.market.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.jalvotec.notes.R;
import com.velrodor.base.format.FormatUtil;
import com.velrodor.common.theme2.CommonUtils;
import com.velrodor.market.MarketConstants;
import com.velrodor.market.helper.IndicatorMath;
import com.velrodor.sdk.market.UPMarketData;
import com.velrodor.sdk.market.data.DdeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 资金流向分析走势数据视图
 *
 */
public class CapitalFlowTrendView extends TrendChartBase<CapitalFlowTrendView.FlowPoint> {

    /**
     * Count passed to IndicatorMath.sum for every tier when a point is built.
     */
    private static final int VISIBLE_COUNT = 10;

    /**
     * Every net flow is divided by this value; while it is zero, resizeDataList builds nothing.
     */
    private double baseValue = 0.0;

    public CapitalFlowTrendView(Context context, Callback callback) {
        super(context, callback, 0);
    }

    @Override
    public boolean updateLatest(UPMarketData marketData) {
        super.updateLatest(marketData);
        // Only a changed circulation value triggers a rebuild, and the return value tells the
        // caller whether one happened.
        if(!CommonUtils.isEqual(marketData.circulationValue, baseValue)) {
            baseValue = marketData.circulationValue;
            // Rebuilds from the inherited dataList, so points already built under the old base are
            // rescaled to the new one.
            resizeDataList(dataList, getDataCount());
            return true;
        }
        return false;
    }

    @Override
    public void resizeDataList(List<DdeItem> list, int maxTime) {
        super.resizeDataList(list, maxTime);
        // Returning here avoids dividing by a zero base, and this method leaves elements as it
        // was.
        if (list == null || baseValue == 0.0) {
            return;
        }
        elements.clear();

        ArrayList<Double> superList = new ArrayList<>();
        ArrayList<Double> bigList = new ArrayList<>();
        ArrayList<Double> middleList = new ArrayList<>();
        ArrayList<Double> smallList = new ArrayList<>();
        for(int i = 0; i < list.size(); i++) {
            DdeItem item = list.get(i);
            // Items without firstStats add no point and no tier entry, so elements can be shorter
            // than list.
            if(item.firstStats == null) {
                continue;
            }
            // Net flow is inflow minus outflow as a percentage of baseValue: inflow 300, outflow
            // 100 and a base of 10000 give 200 * 100 / 10000 = 2.0.
            superList.add((item.firstStats.superLargeInflow - item.firstStats.superLargeOutflow) * 100.0 / baseValue);
            bigList.add((item.firstStats.largeInflow - item.firstStats.largeOutflow) * 100.0 / baseValue);
            middleList.add((item.firstStats.mediumInflow - item.firstStats.mediumOutflow) * 100.0 / baseValue);
            smallList.add((item.firstStats.smallInflow - item.firstStats.smallOutflow) * 100.0 / baseValue);

            // Each point takes the IndicatorMath.sum result for its tier list with a count of
            // VISIBLE_COUNT, computed after the current item's value has been appended.
            double superFlow = IndicatorMath.sum(superList, VISIBLE_COUNT);
            double bigFlow = IndicatorMath.sum(bigList, VISIBLE_COUNT);
            double middleFlow = IndicatorMath.sum(middleList, VISIBLE_COUNT);
            double smallFlow = IndicatorMath.sum(smallList, VISIBLE_COUNT);
            elements.add(new FlowPoint(superFlow, bigFlow, middleFlow, smallFlow));
        }
        // Trimming and the range update run once, after the loop, so onLayoutChanged sees the
        // final list.
        trimItems(5);
        onLayoutChanged();
    }

    /**
     * Covers indices from getStartIndex() up to, but not including, getVisibleCount(), across all
     * four tiers, so the four lines share one vertical scale.
     */
    @Override
    void onLayoutChanged() {
        if (elements.isEmpty()) {
            return;
        }
        // Seeding each bound with the opposite extreme lets the first non-null point set both
        // bounds.
        maxValue = -Double.MAX_VALUE;
        minValue = Double.MAX_VALUE;
        for (int i = getStartIndex(), count = getVisibleCount(); i < count; i++) {
            FlowPoint flowPoint = elements.get(i);
            if (flowPoint == null) {
                continue;
            }
            maxValue = CommonUtils.max(maxValue, new double[]{flowPoint.superFlow, flowPoint.bigFlow, flowPoint.middleFlow, flowPoint.smallFlow});
            minValue = CommonUtils.min(minValue, flowPoint.superFlow, flowPoint.bigFlow, flowPoint.middleFlow, flowPoint.smallFlow);
        }
        // If every point in the window was null, both bounds are still at their seeds and are set
        // to zero.
        if (maxValue == -Double.MAX_VALUE || minValue == Double.MAX_VALUE) {
            maxValue = 0.0;
            minValue = 0.0;
        }
    }

    /**
     * Inverts the drawing scale to turn a y offset into a value: maxValue 4, minValue -2,
     * handHeight 120 and tempY 30 give 4 - 6 * 30 / 120 = 2.5.
     */
    @Override
    String formatLabel(float tempY, int handHeight) {
        return FormatUtil.formatNumber(maxValue - (maxValue - minValue) * tempY / handHeight, callback.getMaxVisible());
    }

    @Override
    public void drawLayers(Canvas canvas, Paint paint, int position, int height) {
        drawLegend(canvas, paint, position);
        drawAxisLabels(canvas, paint, height);
    }

    /**
     * The position argument is passed on as the width, both for the unit width and for the grid.
     */
    @Override
    public void drawContent(Canvas canvas, Paint paint, int position, int height) {
        float itemWidth = getUnitWidth(position);
        drawGrid(canvas, paint, position, height);
        drawSeries(canvas, paint, itemWidth, height);
    }

    /**
     * When getItemAtPosition returns null, each title shows "--" instead of a number. The colors
     * are listed in the same order as the titles, so each title takes its tier's color.
     */
    private void drawLegend(Canvas canvas, Paint paint, int position) {
        FlowPoint flow = getItemAtPosition(this.elements, position);
        final String titles[] = new String[]{
                context.getString(R.string.up_market_stock_zjby_super_title, flow == null ? "--" : FormatUtil.formatNumber(flow.superFlow, callback.getMaxVisible())),
                context.getString(R.string.up_market_stock_zjby_big_title, flow == null ? "--" : FormatUtil.formatNumber(flow.bigFlow, callback.getMaxVisible())),
                context.getString(R.string.up_market_stock_zjby_mid_title, flow == null ? "--" : FormatUtil.formatNumber(flow.middleFlow, callback.getMaxVisible())),
                context.getString(R.string.up_market_stock_zjby_small_title, flow == null ? "--" : FormatUtil.formatNumber(flow.smallFlow, callback.getMaxVisible())),
        };
        final int colors[] = new int[]{
                TrendStyle.getDd1Color(context),
                TrendStyle.getDd2Color(context),
                TrendStyle.getDd3Color(context),
                TrendStyle.getDd4Color(context)
        };
        drawTexts(canvas, paint, titles, colors);
    }

    private void drawGrid(Canvas canvas, Paint paint, int width, int height) {
        // 竖线将区域分为三列
        float linePos;
        // With width 300, lineStep is 100 and the lines fall at x = 100 and 200.
        float lineStep = (float) width / 3.0f;
        paint.setColor(TrendStyle.getAxisLineColor(context));
        paint.setStrokeWidth(1.0f);
        for (int i = 0; i < 3 + 1; i++) {
            linePos = i * lineStep;
            // 0和3的竖线不画
            if (i > 0 && i < 3) {
                canvas.drawLine(linePos, 0, linePos, height, paint);
            }
        }
    }

    private void drawAxisLabels(Canvas canvas, Paint paint, int height) {
        // 坐标
        paint.setTextSize(TrendStyle.getAxisTextSize(context));
        paint.setColor(TrendStyle.getBaseTextColor(context));
        // The height of "0" is measured into the shared TEMP_RECT. This puts the max label's
        // baseline one text height plus the margin below the top, so the label stays inside the
        // chart. The min label's baseline sits the margin above the bottom.
        paint.getTextBounds("0", 0, 1, MarketConstants.TEMP_RECT);
        final int margin = TrendStyle.getBaseTextMargin(context);
        canvas.drawText(FormatUtil.formatNumber(maxValue, callback.getMaxVisible()), margin, MarketConstants.TEMP_RECT.height() + margin, paint);
        canvas.drawText(FormatUtil.formatNumber(minValue, callback.getMaxVisible()), margin, height - margin, paint);
    }

    private void drawSeries(Canvas canvas, Paint paint, float itemWidth, int height) {
        // 四条资金流向折线
        double handDelta = getValueRatio(height);
        PointF start1 = new PointF();
        PointF start2 = new PointF();
        PointF start3 = new PointF();
        PointF start4 = new PointF();
        // The first point sits in the middle of its slot: half of itemWidth plus the item margin.
        float startX = (itemWidth + getItemMargin()) / 2.0f;
        paint.setStrokeWidth(3.0f);
        int start = getStartIndex();
        for (int i = start, count = getVisibleCount(); i < count; i++) {
            FlowPoint flowPoint = elements.get(i);
            if (flowPoint == null) {
                continue;
            }

            // maxValue maps to y 0, and lower values move down by handDelta pixels per unit.
            float y1 = (float) ((maxValue - flowPoint.superFlow) * handDelta);
            float y2 = (float) ((maxValue - flowPoint.bigFlow) * handDelta);
            float y3 = (float) ((maxValue - flowPoint.middleFlow) * handDelta);
            float y4 = (float) ((maxValue - flowPoint.smallFlow) * handDelta);
            // The first point in the window has no predecessor and only records its position. Each
            // later point draws four segments, one from each line's previous point.
            if (i > start) {
                paint.setColor(TrendStyle.getDd1Color(context));
                canvas.drawLine(start1.x, start1.y, startX, y1, paint);
                paint.setColor(TrendStyle.getDd2Color(context));
                canvas.drawLine(start2.x, start2.y, startX, y2, paint);
                paint.setColor(TrendStyle.getDd3Color(context));
                canvas.drawLine(start3.x, start3.y, startX, y3, paint);
                paint.setColor(TrendStyle.getDd4Color(context));
                canvas.drawLine(start4.x, start4.y, startX, y4, paint);
            }
            start1.set(startX, y1);
            start2.set(startX, y2);
            start3.set(startX, y3);
            start4.set(startX, y4);

            // A null point is skipped by the continue above without advancing startX, so the next
            // point takes its slot.
            startX += itemWidth;
        }
    }

    @Override
    public int getDataType() {
        return 110;
    }

    /**
     * One point per kept DdeItem, holding each tier's IndicatorMath.sum result in percent of
     * baseValue.
     */
    final class FlowPoint {
        double superFlow;
        double bigFlow;
        double middleFlow;
        double smallFlow;

        FlowPoint(double superFlow, double bigFlow, double middleFlow, double smallFlow) {
            this.superFlow = superFlow;
            this.bigFlow = bigFlow;
            this.middleFlow = middleFlow;
            this.smallFlow = smallFlow;
        }
    }

}
