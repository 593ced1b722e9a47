/*
 * Draws a net-inflow bar pane from DdeItem data. resizeDataList turns each item that has
 * firstStats into a NetInflowSample holding its net inflow, a windowed sum of recent net inflows
 * and a count of consecutive positive samples. It then calls onLayoutChanged, which sets minValue
 * and maxValue from the visible samples. drawLayers paints a three-column grid and one bar per
 * sample, and drawContent paints titles for the sample under the touch point plus the top and
 * bottom axis labels.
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

public final class NetInflowChart extends TrendChartBase<NetInflowChart.NetInflowSample> {
    private static final int AVERAGE_DAYS = 3;

    public NetInflowChart(Context context, Callback callback) {
        super(context, callback, 0);
    }

    @Override
    public void resizeDataList(List<DdeItem> dataList, int length) {
        super.resizeDataList(dataList, length);
        // On a null list this returns after the base call, leaving elements and the scale
        // unchanged.
        if (dataList == null) {
            return;
        }
        this.elements.clear();
        ArrayList<Double> netInflowList = new ArrayList<>();
        // Number of consecutive samples with a positive net inflow
        int consecutiveDays = 0;
        for (int i = 0; i < dataList.size(); i++) {
            DdeItem dde = dataList.get(i);
            // Items without firstStats add no sample, so elements can be shorter than dataList,
            // and the streak counter carries over them unchanged.
            if (dde.firstStats != null) {
                // Super-large plus large inflow, minus both outflows: 500 + 300 - 200 - 400 = 200.
                double netInflow = ((dde.firstStats.superLargeInflow + dde.firstStats.largeInflow) - dde.firstStats.superLargeOutflow) - dde.firstStats.largeOutflow;
                netInflowList.add(Double.valueOf(netInflow));
                // The list already holds this item's value when IndicatorMath.sum is called with a
                // window of 3.
                double averageInflow = IndicatorMath.sum(netInflowList, 3);
                // A zero or negative value resets the streak; net inflows 5, 3, -1, 2 give counts
                // 1, 2, 0, 1.
                if (netInflow > 0.0d) {
                    consecutiveDays++;
                } else {
                    consecutiveDays = 0;
                }
                this.elements.add(new NetInflowSample(netInflow, averageInflow, consecutiveDays));
            }
        }
        onLayoutChanged();
    }

    @Override
    void onLayoutChanged() {
        if (this.elements.isEmpty()) {
            return;
        }
        // Only netInflow sets the range, starting from zero; visible values -50 and 120 give min
        // -50 and max 120, while averageInflow appears only in the titles.
        double minValue = 0.0d;
        double maxValue = 0.0d;
        int startIndex = getStartIndex();
        int visibleCount = getVisibleCount();
        for (int i = startIndex; i < visibleCount; i++) {
            NetInflowSample item = this.elements.get(i);
            maxValue = Math.max(maxValue, item.netInflow);
            minValue = Math.min(minValue, item.netInflow);
        }
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    String formatLabel(float value, int index) {
        // Counts down from maxValue by the fraction value/index of the range; max 120, min -50,
        // value 1 and index 2 give 120 - 85 = 35.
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
        drawBars(canvas, paint, unitWidth, height);
    }

    private void drawTitles(Canvas canvas, Paint paint, int currentX) {
        NetInflowSample item = getItemAtPosition(this.elements, currentX);
        // All three titles fall back to "--" when no sample lies under currentX.
        String netInflowTitle = this.context.getString(R.string.up_market_stock_zjlx_jm_title, item == null ? "--" : FormatUtil.formatLargeNumber(item.netInflow));
        String inflowAverageTitle = this.context.getString(R.string.up_market_stock_zjlx_3day_title, item == null ? "--" : FormatUtil.formatLargeNumber(item.averageInflow));
        String consecutiveDaysTitle = this.context.getString(R.string.up_market_stock_zjlx_lx_title, item == null ? "--" : String.valueOf(item.consecutiveInflowDays));
        drawTexts(canvas, paint, new String[]{netInflowTitle, inflowAverageTitle, consecutiveDaysTitle}, new int[]{TrendStyle.getDd1Color(this.context), TrendStyle.getDd2Color(this.context), TrendStyle.getDd3Color(this.context)});
    }

    private void drawGrid(Canvas canvas, Paint paint, int width, int height) {
        float columnWidth = ((float) width) / 3.0f;
        paint.setColor(TrendStyle.getAxisLineColor(this.context));
        paint.setStrokeWidth(1.0f);
        for (int i = 0; i < 4; i++) {
            float x = ((float) i) * columnWidth;
            if (i > 0 && i < 3) {
                canvas.drawLine(x, 0.0f, x, (float) height, paint);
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

    private void drawBars(Canvas canvas, Paint paint, float unitWidth, int height) {
        double valueRatio = getValueRatio(height);
        RectF rectF = new RectF();
        // minValue never exceeds zero, so top is maxValue * valueRatio, the y used as the zero
        // line for every bar.
        float top = (float) ((this.maxValue - Math.max(this.minValue, 0.0d)) * valueRatio);
        float itemMargin = getItemMargin();
        paint.setStrokeWidth(2.0f);
        int startIndex = getStartIndex();
        int visibleCount = getVisibleCount();
        float left = 0.0f;
        for (int i = startIndex; i < visibleCount; i++) {
            NetInflowSample item = this.elements.get(i);
            float barHeight = (float) (item.netInflow * valueRatio);
            // Positive bars are outlined in the up color; the style goes back to FILL right after
            // so later negative bars are filled.
            if (item.netInflow > 0.0d) {
                paint.setColor(ColorUtils.getUpColor(this.context));
                paint.setStyle(Paint.Style.STROKE);
                rectF.set(left + itemMargin, top, left + unitWidth, top - barHeight);
                canvas.drawRect(rectF, paint);
                paint.setStyle(Paint.Style.FILL);
            } else if (item.netInflow < 0.0d) {
                paint.setColor(ColorUtils.getDownColor(this.context));
                rectF.set(left + itemMargin, top, left + unitWidth, top - barHeight);
                canvas.drawRect(rectF, paint);
            } else {
                paint.setColor(ColorUtils.getFlatColor(this.context));
                canvas.drawLine(left + itemMargin, top, left + unitWidth, top, paint);
            }
            // left advances once per sample whichever branch ran, keeping each sample in its own
            // slot.
            left += unitWidth;
        }
    }

    @Override
    public int getDataType() {
        return 111;
    }

    final class NetInflowSample {
        double netInflow;
        double averageInflow;
        int consecutiveInflowDays;

        NetInflowSample(double netInflow, double averageInflow, int consecutiveInflowDays) {
            this.netInflow = netInflow;
            this.averageInflow = averageInflow;
            this.consecutiveInflowDays = consecutiveInflowDays;
        }
    }
}
