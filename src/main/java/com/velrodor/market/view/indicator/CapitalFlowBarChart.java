/*
 * Draws a bar chart of main-fund net flow. For each DdeItem that has firstStats, the super-large
 * plus large inflow minus both outflows becomes a percent of the circulation value, and a running
 * figure from IndicatorMath.sum is stored beside it. updateLatest stores each new circulation
 * value and rebuilds the points through resizeDataList, which ends by calling onLayoutChanged to
 * refresh maxValue and minValue. drawContent and drawLayers read those bounds to place the grid,
 * the bars, the line through the running figures and the max/min labels.
 */
package com.velrodor.market.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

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
 * 资金流向柱状图
 */

public class CapitalFlowBarChart extends TrendChartBase<CapitalFlowBarChart.BarPoint> {

    /**
     * Circulation value last read from UPMarketData and the divisor of every net flow; while it is
     * 0, resizeDataList returns before touching elements.
     */
    private double m4UpData = 0;

    public CapitalFlowBarChart(Context context, Callback callback) {
        super(context, callback, 0);
    }

    /**
     * Returns true only when the circulation value changed and the points were rebuilt from the
     * current dataList; the result of super.updateLatest is not passed on.
     */
    @Override
    public boolean updateLatest(UPMarketData data) {
        super.updateLatest(data);
        if (!CommonUtils.isEqual(data.circulationValue, m4UpData)) {
            m4UpData = data.circulationValue;
            resizeDataList(dataList, getDataCount());
            return true;
        }
        return false;
    }

    @Override
    public void resizeDataList(List<DdeItem> list, int count) {
        super.resizeDataList(list, count);
        if (list == null || m4UpData == 0) {
            return;
        }
        // Points are cleared and rebuilt from the whole list on every call.
        elements.clear();
        ArrayList<Double> buffer = new ArrayList<>();
        for (int i = 0; i < list.size(); ++ i) {
            DdeItem data = list.get(i);
            // Items without firstStats add no point, so after one is skipped an element index no
            // longer matches its list index.
            if (data.firstStats == null) {
                continue;
            }
            // Inflows 300 and 200, outflows 100 and 150, circulation 25000 give (300 + 200 - 100 -
            // 150) * 100 / 25000 = 1.0.
            double value = (data.firstStats.superLargeInflow + data.firstStats.largeInflow - data.firstStats.superLargeOutflow - data.firstStats.largeOutflow) * 100 / m4UpData;
            buffer.add(value);
            // The running figure is whatever IndicatorMath.sum returns for every value collected
            // so far, this one included; it becomes the point's average field.
            double sum = IndicatorMath.sum(buffer, buffer.size());
            elements.add(new BarPoint(value, sum));
        }
        // Trimming happens before the bounds are computed, so onLayoutChanged sees the trimmed
        // elements.
        trimItems(5);
        onLayoutChanged();
    }

    @Override
    void onLayoutChanged() {
        // With no points the previous bounds are kept.
        if (elements.isEmpty()) {
            return;
        }
        // Sentinels so that the first non-null point sets both bounds.
        maxValue = -Double.MAX_VALUE;
        minValue = Double.MAX_VALUE;
        for (int i = getStartIndex(), length = getVisibleCount(); i < length; ++ i) {
            BarPoint point = elements.get(i);
            if (point != null) {
                // Both ends of a bar, average and average + change, must fit inside the range.
                maxValue = CommonUtils.max(maxValue, point.change + point.average, point.average);
                minValue = CommonUtils.min(minValue, point.change + point.average, point.average);
            }
        }
        // Bounds still at the sentinels mean no non-null point was scanned; both become 0 so the
        // range is finite.
        if (maxValue == -Double.MAX_VALUE || minValue == Double.MAX_VALUE) {
            maxValue = minValue = 0;
        }
    }

    @Override
    String formatLabel(float posY, int height) {
        // Maps a y offset linearly from maxValue at the top to minValue at the bottom: max 2, min
        // -1, height 300, posY 100 gives 2 - 3 * 100 / 300 = 1.
        return FormatUtil.formatNumber(maxValue - (maxValue - minValue) * posY / height, callback.getMaxVisible());
    }

    @Override
    public void drawLayers(Canvas canvas, Paint paint, int width, int height) {
        // Header values fall back to "--" when getItemAtPosition finds no item.
        drawValueLabels(canvas, paint, width);
        drawAxisLabels(canvas, paint, height);
    }

    @Override
    public void drawContent(Canvas canvas, Paint paint, int width, int height) {
        float unitWidth = getUnitWidth(width);
        // Grid lines go first so the bars and the line are painted over them.
        drawGridLines(canvas, paint, width, height);
        drawBars(canvas, paint, unitWidth, height);
    }

    private void drawValueLabels(Canvas canvas, Paint paint, int position) {
        BarPoint curr = getItemAtPosition(elements, position);
        drawTexts(canvas, paint, new String[]{
            context.getString(R.string.up_market_stock_zlzj_title, curr == null ? "--" : FormatUtil.formatNumber(curr.change, callback.getMaxVisible())),
            context.getString(R.string.up_market_stock_zlzj_line_title, curr == null ? "--" : FormatUtil.formatNumber(curr.average, callback.getMaxVisible())),
        }, new int[]{
            TrendStyle.getDd1Color(context), TrendStyle.getDd2Color(context),
        });
    }

    private void drawGridLines(Canvas canvas, Paint paint, int width, int height) {
        // The width is split into thirds and only the two inner boundaries are drawn: width 300
        // gives lines at x = 100 and 200.
        float count4 = width / 3.0f;
        paint.setColor(TrendStyle.getAxisLineColor(context));
        paint.setStrokeWidth(1);
        for (int i = 0; i < 4; ++ i) {
            float x = i * count4;
            if (i > 0 && i < 3) {
                canvas.drawLine(x, 0, x, height, paint);
            }
        }
    }

    private void drawAxisLabels(Canvas canvas, Paint paint, int height) {
        paint.setTextSize(TrendStyle.getAxisTextSize(context));
        paint.setColor(TrendStyle.getBaseTextColor(context));
        // The height of "0" at axis text size puts the max label's baseline one text height below
        // the top margin; the min label's baseline sits one margin above the bottom.
        paint.getTextBounds("0", 0, 1, MarketConstants.TEMP_RECT);
        int pad = TrendStyle.getBaseTextMargin(context);
        canvas.drawText(FormatUtil.formatNumber(maxValue, callback.getMaxVisible()), pad, pad + MarketConstants.TEMP_RECT.height(), paint);
        canvas.drawText(FormatUtil.formatNumber(minValue, callback.getMaxVisible()), pad, height - pad, paint);
    }

    private void drawBars(Canvas canvas, Paint paint, float unitWidth, int height) {
        double valueRatio = getValueRatio(height);
        PointF last = new PointF();
        RectF rect = new RectF();
        float itemMargin = getItemMargin();
        // Centre of the drawn bar, which spans posX + itemMargin to posX + unitWidth: unitWidth 10
        // and margin 2 give a bar from 2 to 10, centred at 6.
        float halfWidth = (unitWidth + itemMargin) / 2;
        float posX = 0;
        for (int i = getStartIndex(), length = getVisibleCount(); i < length; ++ i) {
            BarPoint curr = elements.get(i);
            // Null points draw nothing and do not advance posX.
            if (curr == null) {
                continue;
            }
            // y grows downward from maxValue: y1 is the bar end at average + change and y2 its
            // base at average. With maxValue 3, average 1, change 0.5 and valueRatio 100, y1 = 150
            // and y2 = 200.
            float y1 = (float) ((maxValue - curr.average - curr.change) * valueRatio);
            float y2 = (float) ((maxValue - curr.average) * valueRatio);
            paint.setStrokeWidth(2);
            // Rising bars are outlined and falling bars filled; the style returns to FILL right
            // after the outline so the shared paint does not leave later bars hollow.
            if (curr.change > 0) {
                paint.setColor(ColorUtils.getRiseColor(context));
                paint.setStyle(Paint.Style.STROKE);
                rect.set(posX + itemMargin, y1, posX + unitWidth, y2);
                canvas.drawRect(rect, paint);
                paint.setStyle(Paint.Style.FILL);
            } else if (curr.change < 0) {
                paint.setColor(ColorUtils.getFallColor(context));
                rect.set(posX + itemMargin, y1, posX + unitWidth, y2);
                canvas.drawRect(rect, paint);
            } else {
                paint.setColor(ColorUtils.getEqualColor(context));
                // With zero change y1 equals y2, so this is a flat line across the bar's width.
                canvas.drawLine(posX + itemMargin, y1, posX + unitWidth, y2, paint);
            }
            paint.setStrokeWidth(3);
            // From the second scanned index on, a segment joins the previous bar's average to this
            // one's, tracing the running figure.
            if (i > getStartIndex()) {
                paint.setColor(TrendStyle.getDd2Color(context));
                canvas.drawLine(last.x, last.y, posX + halfWidth, y2, paint);
            }
            last.set(posX + halfWidth, y2);
            posX += unitWidth;
        }
    }

    @Override
    public int getDataType() {
        return 109;
    }

    /**
     * Non-static inner class with one instance per plotted item: change is the item's net-flow
     * percent and average its running figure.
     */
    final class BarPoint {
        double change, average;

        BarPoint(double change, double average) {
            this.change = change;
            this.average = average;
        }
    }
}
