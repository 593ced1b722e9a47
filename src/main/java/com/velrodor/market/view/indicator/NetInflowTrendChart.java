/*
 * Draws each DdeItem's net inflow as a vertical stick and a windowed sum over all inflows so far
 * as a connected line. resizeDataList builds the samples and in the same pass sets minValue and
 * maxValue over both series for the whole list, so this chart does not rescale from a visible
 * window. drawLayers draws separators from the base class's groupCount or dataArray, then the
 * sticks and line from index 0 on. drawContent adds titles for the touched sample and the axis
 * labels.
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
import com.velrodor.sdk.market.data.DdeItem;

import java.util.ArrayList;
import java.util.List;

public final class NetInflowTrendChart extends TrendChartBase<NetInflowTrendChart.NetInflowTrendSample> {
    public NetInflowTrendChart(Context context, Callback callback) {
        super(context, callback, 0);
    }

    @Override
    public void resizeDataList(List<DdeItem> dataList, int length) {
        super.resizeDataList(dataList, length);
        if (dataList == null) {
            return;
        }
        // The range is reset before the loop and grows inside it from zero, so it spans every
        // sample of this list, not only the visible ones.
        this.minValue = 0.0d;
        this.maxValue = 0.0d;
        this.elements.clear();
        ArrayList<Double> netInflowList = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            DdeItem dde = dataList.get(i);
            // Items without firstStats add no sample and no value to the sum.
            if (dde.firstStats != null) {
                double netInflow = ((dde.firstStats.superLargeInflow + dde.firstStats.largeInflow) - dde.firstStats.superLargeOutflow) - dde.firstStats.largeOutflow;
                netInflowList.add(Double.valueOf(netInflow));
                // The window passed is the full list so far, so each sample's second value covers
                // every net inflow kept up to and including its own.
                double cumulativeInflow = IndicatorMath.sum(netInflowList, netInflowList.size());
                this.elements.add(new NetInflowTrendSample(netInflow, cumulativeInflow));
                // Both series count toward the range, so sticks and line share one scale.
                this.maxValue = CommonUtils.max(this.maxValue, new double[]{netInflow, cumulativeInflow});
                this.minValue = CommonUtils.min(this.minValue, netInflow, cumulativeInflow);
            }
        }
    }

    @Override
    String formatLabel(float value, int index) {
        // Counts down from maxValue by the fraction value/index of the range; max 250, min -50,
        // value 1 and index 3 give 250 - 100 = 150.
        return FormatUtil.formatLargeNumber(this.maxValue - (((this.maxValue - this.minValue) * ((double) value)) / ((double) index)));
    }

    @Override
    public void drawContent(Canvas canvas, Paint paint, int currentX, int height) {
        drawTitles(canvas, paint, currentX);
        drawAxisLabels(canvas, paint, height);
    }

    @Override
    public void drawLayers(Canvas canvas, Paint paint, int width, int height) {
        float unitWidth = getUnitWidth(width);
        drawGrid(canvas, paint, width, height);
        drawLine(canvas, paint, unitWidth, height);
    }

    private void drawTitles(Canvas canvas, Paint paint, int currentX) {
        NetInflowTrendSample item = getItemAtPosition(this.elements, currentX);
        String netInflowTitle = this.context.getString(R.string.up_market_stock_zjlx_title, new Object[]{item == null ? "--" : FormatUtil.formatLargeNumber(item.netInflow)});
        String sumTitle = this.context.getString(R.string.up_market_stock_zjlx_sum_title, new Object[]{item == null ? "--" : FormatUtil.formatLargeNumber(item.cumulativeInflow)});
        drawTexts(canvas, paint, new String[]{netInflowTitle, sumTitle}, new int[]{TrendStyle.getDd1Color(this.context), TrendStyle.getDd2Color(this.context)});
    }

    private void drawGrid(Canvas canvas, Paint paint, int width, int height) {
        // Without dataArray no separators are drawn, even when groupCount is above one.
        if (this.dataArray == null) {
            return;
        }
        paint.setColor(TrendStyle.getAxisLineColor(this.context));
        paint.setStrokeWidth(1.0f);
        int i;
        float left;
        // With several groups the width is split evenly and a line drawn at each inner boundary;
        // width 300 and groupCount 3 give lines at x = 100 and 200.
        if (this.groupCount > 1) {
            float groupWidth = ((float) width) / ((float) this.groupCount);
            left = 0.0f;
            for (i = 0; i < this.groupCount; i++) {
                if (i > 0) {
                    canvas.drawLine(left, 0.0f, left, (float) height, paint);
                }
                left += groupWidth;
            }
            return;
        }
        float unitWidth = getUnitWidth(width);
        // Otherwise each dataArray row spans (row[1] - row[0]) units and lines go only between
        // spans, never at either edge; two spans of 120 with unitWidth 1 give one line at x = 120.
        int count = this.dataArray.length + 1;
        left = 0.0f;
        for (i = 0; i < count; i++) {
            if (i > 0 && i < count - 1) {
                canvas.drawLine(left, 0.0f, left, (float) height, paint);
            }
            if (i < this.dataArray.length) {
                left += (this.dataArray[i][1] - this.dataArray[i][0]) * unitWidth;
            }
        }
    }

    private void drawAxisLabels(Canvas canvas, Paint paint, int height) {
        paint.setTextSize(TrendStyle.getAxisTextSize(this.context));
        paint.setColor(TrendStyle.getBaseTextColor(this.context));
        paint.getTextBounds("0", 0, 1, MarketConstants.TEMP_RECT);
        int baseTextMargin = TrendStyle.getBaseTextMargin(this.context);
        canvas.drawText(FormatUtil.formatLargeNumber(this.maxValue), (float) baseTextMargin, (float) (baseTextMargin + MarketConstants.TEMP_RECT.height()), paint);
        canvas.drawText(FormatUtil.formatLargeNumber(this.minValue), (float) baseTextMargin, (float) (height - baseTextMargin), paint);
    }

    private void drawLine(Canvas canvas, Paint paint, float unitWidth, int height) {
        double valueRatio = getValueRatio(height);
        PointF preLine = new PointF();
        // minValue is never above zero, so top is maxValue * valueRatio, the zero line for both
        // sticks and line.
        float top = (float) ((this.maxValue - Math.max(this.minValue, 0.0d)) * valueRatio);
        float left = 0.0f;
        // Every element is drawn from index 0, matching the range taken over the whole list.
        for (int i = 0; i < this.elements.size(); i++) {
            NetInflowTrendSample item = this.elements.get(i);
            float barHeight = (float) (item.netInflow * valueRatio);
            float lineHeight = (float) (item.cumulativeInflow * valueRatio);
            paint.setStrokeWidth(2.0f);
            paint.setColor(ColorUtils.getColorForValue(this.context, item.netInflow));
            canvas.drawLine(left, top, left, top - barHeight, paint);
            // Width 3 is for the line; the next pass sets 2 again before its stick.
            paint.setStrokeWidth(3.0f);
            // The first sample only records its point; each later one joins the previous point to
            // its own.
            if (i > 0) {
                paint.setColor(TrendStyle.getDd2Color(this.context));
                canvas.drawLine(preLine.x, preLine.y, left, top - lineHeight, paint);
            }
            preLine.set(left, top - lineHeight);
            left += unitWidth;
        }
    }

    @Override
    public int getDataType() {
        return 111;
    }

    final class NetInflowTrendSample {
        double netInflow;
        double cumulativeInflow;

        NetInflowTrendSample(double netInflow, double cumulativeInflow) {
            this.netInflow = netInflow;
            this.cumulativeInflow = cumulativeInflow;
        }
    }
}
