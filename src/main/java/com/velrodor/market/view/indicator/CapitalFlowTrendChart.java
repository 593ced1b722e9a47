/*
 * Draws the same main-fund net flow data as ticks joined by a line. resizeDataList turns each
 * DdeItem with firstStats into a percent of the circulation value plus a running figure from
 * IndicatorMath.sum, then onLayoutChanged sets maxValue and minValue from them. updateLatest
 * rebuilds the points whenever the circulation value changes. drawContent lays grid lines from
 * groupCount or dataArray, then draws a vertical tick from average to average + change for each
 * point and a line through the averages; drawLayers adds the header values and the max/min labels.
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
 * 资金流向图
 */

public class CapitalFlowTrendChart extends TrendChartBase<CapitalFlowTrendChart.LinePoint> {

    /**
     * Circulation value used as divisor; it stays 0 until updateLatest reads a different value,
     * and while it is 0, resizeDataList leaves elements untouched.
     */
    private double m4UpData;

    public CapitalFlowTrendChart(Context context, Callback callback) {
        super(context, callback, 0);
        m4UpData = 0;
    }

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
        elements.clear();
        ArrayList<Double> buffer = new ArrayList<>();
        for (int i = 0; i < list.size(); ++ i) {
            DdeItem data = list.get(i);
            // Skipped items take no slot, so element indices can fall behind list indices.
            if (data.firstStats == null) {
                continue;
            }
            // Inflows 500 and 100, outflows 200 and 100, circulation 10000 give 300 * 100 / 10000
            // = 3.0.
            double value = (data.firstStats.superLargeInflow + data.firstStats.largeInflow - data.firstStats.superLargeOutflow - data.firstStats.largeOutflow) * 100 / m4UpData;
            buffer.add(value);
            // The point's average field is whatever IndicatorMath.sum returns for all values
            // collected so far, this one included.
            double sum = IndicatorMath.sum(buffer, buffer.size());
            elements.add(new LinePoint(value, sum));
        }
        // Trimming comes before the bounds, so onLayoutChanged sees only the kept elements.
        trimItems(30);
        onLayoutChanged();
    }

    @Override
    void onLayoutChanged() {
        // With no points the previous bounds are kept.
        if (elements.isEmpty()) {
            return;
        }
        maxValue = -Double.MAX_VALUE;
        minValue = Double.MAX_VALUE;
        // Unlike the bar chart, the range scans all elements and both ends of each tick (average
        // and average + change).
        for (int i = 0; i < elements.size(); ++ i) {
            LinePoint point = elements.get(i);
            if (point != null) {
                maxValue = Math.max(maxValue, Math.max(point.average, point.change + point.average));
                minValue = Math.min(minValue, Math.min(point.average, point.change + point.average));
            }
        }
        // Bounds still at the sentinels mean every element was null, so both are set to 0.
        if (maxValue == -Double.MAX_VALUE || minValue == Double.MAX_VALUE) {
            maxValue = minValue = 0;
        }
    }

    @Override
    String formatLabel(float posY, int height) {
        // Linear from maxValue at the top to minValue at the bottom: max 4, min 0, height 200,
        // posY 50 gives 3.
        return FormatUtil.formatNumber(maxValue - (maxValue - minValue) * posY / height, callback.getMaxVisible());
    }

    @Override
    public void drawLayers(Canvas canvas, Paint paint, int width, int height) {
        drawValueLabels(canvas, paint, width);
        drawAxisLabels(canvas, paint, height);
    }

    @Override
    public void drawContent(Canvas canvas, Paint paint, int width, int height) {
        float unitWidth = getUnitWidth(width);
        drawGridLines(canvas, paint, width, height);
        drawLines(canvas, paint, unitWidth, height);
    }

    private void drawValueLabels(Canvas canvas, Paint paint, int position) {
        LinePoint curr = getItemAtPosition(elements, position);
        drawTexts(canvas, paint, new String[]{
            context.getString(R.string.up_market_stock_zlzj_title, curr == null ? "--" : FormatUtil.formatNumber(curr.change, callback.getMaxVisible())),
            context.getString(R.string.up_market_stock_zlzj_line_title, curr == null ? "--" : FormatUtil.formatNumber(curr.average, callback.getMaxVisible())),
        }, new int[]{
            TrendStyle.getDd1Color(context), TrendStyle.getDd2Color(context),
        });
    }

    private void drawGridLines(Canvas canvas, Paint paint, int width, int height) {
        // Without dataArray no grid lines are drawn, even when groupCount is set.
        if (dataArray == null) {
            return;
        }
        paint.setColor(TrendStyle.getAxisLineColor(context));
        paint.setStrokeWidth(1);
        float posX = 0;
        // Groups share the width equally and a line marks each inner boundary: groupCount 4 on
        // width 400 gives x = 100, 200 and 300.
        if (groupCount > 1) {
            float unitWidth = width / (float) groupCount;
            for (int i = 0; i < groupCount; ++ i) {
                if (i > 0) {
                    canvas.drawLine(posX, 0, posX, height, paint);
                }
                posX += unitWidth;
            }
        } else {
            // Each dataArray row is a span that is (end - start) * unitWidth wide, and lines fall
            // only between spans: rows {0, 120} and {120, 240} with unitWidth 1 give one line at x
            // = 120.
            float unitWidth = getUnitWidth(width);
            // One more pass than there are rows reaches the right edge, which, like the left edge,
            // gets no line.
            int length = dataArray.length + 1;
            for (int i = 0; i < length; ++ i) {
                if (i > 0 && i < length - 1) {
                    canvas.drawLine(posX, 0, posX, height, paint);
                }
                if (i < dataArray.length) {
                    posX += (dataArray[i][1] - dataArray[i][0]) * unitWidth;
                }
            }
        }
    }

    private void drawAxisLabels(Canvas canvas, Paint paint, int height) {
        paint.setTextSize(TrendStyle.getAxisTextSize(context));
        paint.setColor(TrendStyle.getBaseTextColor(context));
        paint.getTextBounds("0", 0, 1, MarketConstants.TEMP_RECT);
        int pad = TrendStyle.getBaseTextMargin(context);
        canvas.drawText(FormatUtil.formatNumber(maxValue, callback.getMaxVisible()), pad, pad + MarketConstants.TEMP_RECT.height(), paint);
        canvas.drawText(FormatUtil.formatNumber(minValue, callback.getMaxVisible()), pad, height - pad, paint);
    }

    private void drawLines(Canvas canvas, Paint paint, float unitWidth, int height) {
        double valueRatio = getValueRatio(height);
        PointF last = new PointF();
        float posX = 0;
        // Points sit at the left edge of slots one unitWidth apart starting at x = 0; null
        // elements draw nothing and take no slot.
        for (int i = 0; i < elements.size(); ++ i) {
            LinePoint curr = elements.get(i);
            if (curr == null) {
                continue;
            }
            // y1 is the tick end at average + change and y2 its base at average, measured down
            // from maxValue.
            float y1 = (float) ((maxValue - curr.average - curr.change) * valueRatio);
            float y2 = (float) ((maxValue - curr.average) * valueRatio);
            paint.setStrokeWidth(2);
            // Tick colour comes from ColorUtils.getChangeColor for this point's change.
            paint.setColor(ColorUtils.getChangeColor(context, curr.change));
            canvas.drawLine(posX, y1, posX, y2, paint);
            paint.setStrokeWidth(3);
            // From index 1 on, a segment in the second label colour joins the previous average
            // point to this one.
            if (i > 0) {
                paint.setColor(TrendStyle.getDd2Color(context));
                canvas.drawLine(last.x, last.y, posX, y2, paint);
            }
            last.set(posX, y2);
            posX += unitWidth;
        }
    }

    @Override
    public int getDataType() {
        return 109;
    }

    /**
     * Non-static inner class per item: change is the net-flow percent and average the running
     * figure; ticks span between them.
     */
    final class LinePoint {
        double change, average;

        LinePoint(double change, double average) {
            this.change = change;
            this.average = average;
        }
    }
}
