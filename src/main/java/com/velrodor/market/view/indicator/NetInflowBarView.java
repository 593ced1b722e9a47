/*
 * For each DdeItem with statistics, computes three values and draws the main net inflows as bars
 * above or below a zero line. The values are the main net inflow (super-large plus large inflow
 * minus their outflows, in the item's own units), the IndicatorMath.sum result with count
 * MA_PERIOD, and a run of consecutive positive inflows. resizeDataList fills elements and calls
 * onLayoutChanged, which sets maxValue and minValue for the visible window. drawBars and the
 * legend then read those fields.
 */
package com.velrodor.market.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.jalvotec.notes.R;
import com.velrodor.base.format.FormatUtil;
import com.velrodor.common.theme2.ColorUtils;
import com.velrodor.market.MarketConstants;
import com.velrodor.market.helper.IndicatorMath;
import com.velrodor.sdk.market.data.DdeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 资金流向净量分析数据视图
 */
public final class NetInflowBarView extends TrendChartBase<NetInflowBarView.NetInflowPoint> {

    /**
     * Count passed to IndicatorMath.sum; the result is the legend's second value.
     */
    private static final int MA_PERIOD = 3;

    public NetInflowBarView(Context context, Callback callback) {
        super(context, callback, 0);
    }

    @Override
    public void resizeDataList(List<DdeItem> list, int maxTime) {
        super.resizeDataList(list, maxTime);
        // No base value is involved here, so only a null list stops the rebuild.
        if (list == null) {
            return;
        }
        elements.clear();

        ArrayList<Double> mainList = new ArrayList<>();
        int streakCount = 0;
        for (int i = 0; i < list.size(); i++) {
            DdeItem item = list.get(i);
            if (item.firstStats == null) {
                continue;
            }
            // Super-large 500 in and 200 out, plus large 100 in and 300 out, give 500 + 100 - 200
            // - 300 = 100.
            double mainFlow = item.firstStats.superLargeInflow + item.firstStats.largeInflow - item.firstStats.superLargeOutflow - item.firstStats.largeOutflow;
            mainList.add(mainFlow);

            double mainFlowAvg = IndicatorMath.sum(mainList, MA_PERIOD);
            // Counts consecutive positive main flows and resets on zero or negative: flows 5, 2,
            // -1, 4 give streaks 1, 2, 0, 1. Items skipped for lacking firstStats leave the count
            // unchanged.
            if (mainFlow > 0.0) {
                ++streakCount;
            } else {
                streakCount = 0;
            }

            elements.add(new NetInflowPoint(mainFlow, mainFlowAvg, streakCount));
        }

        onLayoutChanged();
    }

    @Override
    void onLayoutChanged() {
        if (elements.isEmpty()) {
            return;
        }
        // Both bounds start at zero, so the range always contains zero. The loop needs no null
        // check because resizeDataList adds only new points.
        maxValue = 0.0;
        minValue = 0.0;
        for (int i = getStartIndex(), count = getVisibleCount(); i < count; i++) {
            NetInflowPoint flowPoint = elements.get(i);
            maxValue = Math.max(maxValue, flowPoint.netInflow);
            minValue = Math.min(minValue, flowPoint.netInflow);
        }
    }

    @Override
    String formatLabel(float tempY, int handHeight) {
        // Uses the same inversion of the scale as the flow views, but formats with
        // formatLargeNumber because values are not percentages.
        return FormatUtil.formatLargeNumber(maxValue - (maxValue - minValue) * tempY / handHeight);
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
        drawBars(canvas, paint, itemWidth, height);
    }

    private void drawLegend(Canvas canvas, Paint paint, int yPosition) {
        // A null point shows "--" in every title; the streak is printed as a plain integer.
        NetInflowPoint point = getItemAtPosition(this.elements, yPosition);
        final String titles[] = new String[]{
                context.getString(R.string.up_market_stock_zjdk_jc_title, point == null ? "--" : FormatUtil.formatLargeNumber(point.netInflow)),
                context.getString(R.string.up_market_stock_zjdk_3day_title, point == null ? "--" : FormatUtil.formatLargeNumber(point.average)),
                context.getString(R.string.up_market_stock_zjdk_lx_title, point == null ? "--" : String.valueOf(point.streak)),
        };

        final int colors[] = new int[]{
                TrendStyle.getDd1Color(context),
                TrendStyle.getDd2Color(context),
                TrendStyle.getDd3Color(context)
        };
        drawTexts(canvas, paint, titles, colors);
    }

    private void drawGrid(Canvas canvas, Paint paint, int width, int height) {
        // 竖线将区域分为三列
        float linePos;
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
        paint.getTextBounds("0", 0, 1, MarketConstants.TEMP_RECT);
        final int margin = TrendStyle.getBaseTextMargin(context);
        canvas.drawText(FormatUtil.formatLargeNumber(maxValue), margin, MarketConstants.TEMP_RECT.height() + margin, paint);
        canvas.drawText(FormatUtil.formatLargeNumber(minValue), margin, height - margin, paint);

    }

    private void drawBars(Canvas canvas, Paint paint, float itemWidth, int height) {
        double ratio = getValueRatio(height);
        RectF rect = new RectF();
        // minValue never exceeds zero, so Math.max(minValue, 0.0) is zero and top is maxValue *
        // ratio, the y of the zero line. With ratio r, a value v spans v * r pixels from that
        // line, upward when positive and downward when negative.
        float top = (float) ((maxValue - Math.max(minValue, 0.0)) * ratio);
        float margin = getItemMargin();
        paint.setStrokeWidth(2.0f);

        float startX = 0;
        for (int i = getStartIndex(), count = getVisibleCount(); i < count; i++) {
            NetInflowPoint flowPoint = this.elements.get(i);
            float bottom = (float) (flowPoint.netInflow * ratio);
            // Positive bars are outlined, and the style is set back to FILL afterwards. Negative
            // bars set no style of their own and are drawn with whatever style the paint holds.
            if (flowPoint.netInflow > 0.0) {
                paint.setColor(ColorUtils.getUpColor(context));
                paint.setStyle(Paint.Style.STROKE);
                // The bar's left edge is inset by the item margin, leaving a gap between
                // neighbouring bars.
                rect.set(startX + margin, top, startX + itemWidth, top - bottom);
                canvas.drawRect(rect, paint);
                paint.setStyle(Paint.Style.FILL);
            } else if (flowPoint.netInflow < 0.0) {
                paint.setColor(ColorUtils.getDownColor(context));
                rect.set(startX + margin, top, startX + itemWidth, top - bottom);
                canvas.drawRect(rect, paint);
            } else {
                // A zero inflow has no height, so it is drawn as a flat line on the zero line.
                paint.setColor(ColorUtils.getFlatColor(context));
                canvas.drawLine(startX + margin, top, startX + itemWidth, top, paint);
            }
            startX += itemWidth;
        }
    }

    @Override
    public int getDataType() {
        return 123;
    }

    /**
     * One bar's data: the main net inflow, its IndicatorMath.sum value and the count of
     * consecutive positive inflows up to it.
     */
    final class NetInflowPoint {
        double netInflow;
        double average;
        int streak;

        NetInflowPoint(double netInflow, double average, int streak) {
            this.netInflow = netInflow;
            this.average = average;
            this.streak = streak;
        }
    }

}
