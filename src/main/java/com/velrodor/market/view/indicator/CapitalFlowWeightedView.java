/*
 * Builds four lines of net capital flow, one per order-size tier, each as a percentage of the
 * circulation value in baseValue. Unlike a scrolled window, it scales and draws every stored
 * point. updateLatest rebuilds through resizeDataList when the circulation value changes.
 * resizeDataList fills elements, calls trimItems(30) and then onLayoutChanged, which scans every
 * element for maxValue and minValue. drawGrid splits the width either by groupCount or by the unit
 * ranges in dataArray, and drawSeries places points from x 0, one unit width apart.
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
 * 资金流向分析主力动向数据视图
 *
 */
public class CapitalFlowWeightedView extends TrendChartBase<CapitalFlowWeightedView.WeightedFlowPoint> {

    /**
     * Divisor for every tier's net flow. It stays zero until updateLatest sees a different
     * circulation value, and no points are built while it is zero.
     */
    private double baseValue = 0.0;

    public CapitalFlowWeightedView(Context context, Callback callback) {
        super(context, callback, 0);
    }

    @Override
    public boolean updateLatest(UPMarketData marketData) {
        super.updateLatest(marketData);
        // Only a changed circulation value rebuilds the points; true tells the caller a rebuild
        // happened.
        if(!CommonUtils.isEqual(marketData.circulationValue, baseValue)) {
            baseValue = marketData.circulationValue;
            // Rebuilding from dataList rescales points already built under the old base.
            resizeDataList(dataList, getDataCount());
            return true;
        }
        return false;
    }

    @Override
    public void resizeDataList(List<DdeItem> list, int maxTime) {
        super.resizeDataList(list, maxTime);
        // Skipping the rebuild on a zero base avoids division by zero and leaves elements
        // untouched by this method.
        if (list == null || baseValue == 0.0) {
            return;
        }
        elements.clear();

        ArrayList<Double> superList = new ArrayList<>();
        ArrayList<Double> bigList = new ArrayList<>();
        ArrayList<Double> middleList = new ArrayList<>();
        ArrayList<Double> smallList = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            DdeItem item = list.get(i);
            // Items without firstStats add no point, so elements can be shorter than list.
            if (item.firstStats == null) {
                continue;
            }

            // Inflow 50, outflow 80 and a base of 1000 give -30 * 100 / 1000 = -3.0, so net
            // outflows are negative.
            superList.add((item.firstStats.superLargeInflow - item.firstStats.superLargeOutflow) * 100.0 / baseValue);
            bigList.add((item.firstStats.largeInflow - item.firstStats.largeOutflow) * 100.0 / baseValue);
            middleList.add((item.firstStats.mediumInflow - item.firstStats.mediumOutflow) * 100.0 / baseValue);
            smallList.add((item.firstStats.smallInflow - item.firstStats.smallOutflow) * 100.0 / baseValue);

            // The count passed is the tier list's current size, not a fixed one, so it grows by
            // one with each kept item: the third kept item passes 3.
            double superFlow = IndicatorMath.sum(superList, superList.size());
            double bigFlow = IndicatorMath.sum(bigList, bigList.size());
            double middleFlow = IndicatorMath.sum(middleList, middleList.size());
            double smallFlow = IndicatorMath.sum(smallList, smallList.size());

            elements.add(new WeightedFlowPoint(superFlow, bigFlow, middleFlow, smallFlow));
        }
        // Trimming runs before the range update so the bounds cover only the points that remain.
        trimItems(30);
        onLayoutChanged();
    }

    @Override
    void onLayoutChanged() {
        if (elements.isEmpty()) {
            return;
        }
        maxValue = -Double.MAX_VALUE;
        minValue = Double.MAX_VALUE;
        for (int i = 0; i < elements.size(); i++) {
            WeightedFlowPoint flowPoint = elements.get(i);
            if (flowPoint == null) {
                continue;
            }
            maxValue = CommonUtils.max(maxValue, new double[]{flowPoint.superFlow, flowPoint.bigFlow, flowPoint.middleFlow, flowPoint.smallFlow});
            minValue = CommonUtils.min(minValue, flowPoint.superFlow, flowPoint.bigFlow, flowPoint.middleFlow, flowPoint.smallFlow);
        }
        // Both bounds still at their seeds means every element was null, so the scale collapses to
        // zero.
        if (maxValue == -Double.MAX_VALUE || minValue == Double.MAX_VALUE) {
            maxValue = 0.0;
            minValue = 0.0;
        }
    }

    @Override
    String formatLabel(float tempY, int height) {
        return FormatUtil.formatNumber(maxValue - (maxValue - minValue) * tempY / height, callback.getMaxVisible());
    }

    @Override
    public void drawLayers(Canvas canvas, Paint paint, int position, int height) {
        drawLegend(canvas, paint, position);
        drawAxisLabels(canvas, paint, height);
    }

    @Override
    public void drawContent(Canvas canvas, Paint paint, int position, int height) {
        float itemWidth = getUnitWidth(position);
        drawGrid(canvas, paint, position, height);
        drawSeries(canvas, paint, itemWidth, height);
    }

    private void drawLegend(Canvas canvas, Paint paint, int position) {
        // A null point from getItemAtPosition shows "--" in all four titles; the colors follow the
        // same tier order.
        WeightedFlowPoint flow = getItemAtPosition(this.elements, position);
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
        // 竖线分隔各段
        if (dataArray == null) {
            return;
        }

        paint.setColor(TrendStyle.getAxisLineColor(context));
        paint.setStrokeWidth(1.0f);

        // With more than one group, lines mark the boundaries between equal-width groups and skip
        // x 0: width 400 and groupCount 4 give lines at 100, 200 and 300.
        if (groupCount > 1) {
            float linePos = 0f;
            float lineStep = (float)width / groupCount;
            for (int i = 0; i < groupCount; i++) {
                if (i > 0) {
                    canvas.drawLine(linePos, 0, linePos, height, paint);
                }
                linePos += lineStep;
            }
        } else {
            // Otherwise each dataArray row is a unit range, and its length times the unit width
            // gives its pixel width. Lines go only between rows, not at either edge: rows {0,120}
            // and {120,240} with a unit width of 1.5 give one line at x 180.
            float itemWidth = getUnitWidth(width);
            float startX = 0f;
            int gridCount = dataArray.length + 1;
            for (int i = 0; i < gridCount; i++) {
                if (i > 0 && i < gridCount - 1) {
                    canvas.drawLine(startX, 0, startX, height, paint);
                }
                // The last pass has no row of its own, so this check keeps the index inside
                // dataArray.
                if (i < dataArray.length) {
                    startX += (dataArray[i][1] - dataArray[i][0]) * itemWidth;
                }
            }
        }
    }

    private void drawAxisLabels(Canvas canvas, Paint paint, int height) {
        // 坐标
        paint.setTextSize(TrendStyle.getAxisTextSize(context));
        paint.setColor(TrendStyle.getBaseTextColor(context));
        // Measuring "0" gives the text height that keeps the max label's baseline inside the top
        // edge.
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
        paint.setStrokeWidth(3.0f);

        // Points start at x 0 rather than the middle of a slot, and each advances by itemWidth.
        float startX = 0;
        for (int i = 0; i < elements.size(); i++) {
            WeightedFlowPoint flowPoint = elements.get(i);
            if (flowPoint == null) {
                continue;
            }
            float y1 = (float) ((maxValue - flowPoint.superFlow) * handDelta);
            float y2 = (float) ((maxValue - flowPoint.bigFlow) * handDelta);
            float y3 = (float) ((maxValue - flowPoint.middleFlow) * handDelta);
            float y4 = (float) ((maxValue - flowPoint.smallFlow) * handDelta);
            // The first point only records its position; each later one draws four segments from
            // the previous points.
            if (i > 0) {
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
            // Null points never reach this line, so they do not advance startX.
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
    final class WeightedFlowPoint {
        double superFlow;
        double bigFlow;
        double middleFlow;
        double smallFlow;

        WeightedFlowPoint(double superFlow, double bigFlow, double middleFlow, double smallFlow) {
            this.superFlow = superFlow;
            this.bigFlow = bigFlow;
            this.middleFlow = middleFlow;
            this.smallFlow = smallFlow;
        }
    }

}
