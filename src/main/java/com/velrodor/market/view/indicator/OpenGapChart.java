/*
 * Turns FinanceItem closing prices into a chain of exponential averages and, from the step-to-step
 * change of one of them, flags each sample as gap-up, flat or low open, drawn as colored bars.
 * setItems rebuilds all samples in one pass, carrying running averages and the previous rate from
 * item to item, then calls onLayoutChanged to scale over the visible samples. A sample's flags
 * pick its bar's color and direction and gapAmount its height. The first sample of the list is
 * never scaled or drawn.
 */
package com.velrodor.market.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.jalvotec.notes.R;
import com.velrodor.base.format.FormatUtil;
import com.velrodor.market.MarketConstants;
import com.velrodor.market.helper.IndicatorMath;
import com.velrodor.sdk.market.data.FinanceItem;

import java.util.List;

public class OpenGapChart extends TrendChartBase<OpenGapChart.OpenGapSample> {
    private int openGapColor;
    private int flatOpenColor;
    private int lowOpenColor;

    public OpenGapChart(Context context, Callback callback) {
        super(context, callback, 0);
        this.openGapColor = this.context.getResources().getColor(R.color.up_market_stock_zjkp_gdkp_color);
        this.flatOpenColor = this.context.getResources().getColor(R.color.up_market_stock_zjkp_phkp_color);
        this.lowOpenColor = this.context.getResources().getColor(R.color.up_market_stock_zjkp_wxkp_color);
    }

    @Override
    public void setItems(int type, List<FinanceItem> list) {
        super.setItems(type, list);
        // On a null list this returns after the base call, leaving elements and the scale
        // unchanged.
        if (list == null) {
            return;
        }
        this.elements.clear();
        double upRate = 0.0d;
        double upRate2 = 0.0d;
        double share = 0.0d;
        double volume = 0.0d;
        double amount = 0.0d;
        double previousOpenRate = 0.0d;
        for (int i = 0; i < list.size(); i++) {
            FinanceItem item = list.get(i);
            if (i == 0) {
                // The first sample seeds every running average with its own price
                upRate = item.close;
                share = upRate;
                amount = share;
                volume = amount;
                upRate2 = volume;
                // previousOpenRate is seeded with the close price too, so the first sample's flags
                // and gapAmount compare against a price; those results are skipped when scaling
                // and drawing.
                previousOpenRate = upRate2;
            } else {
                upRate = IndicatorMath.ema(item.close, 34, upRate) * 0.5234d;
                upRate2 = IndicatorMath.ema(item.close, 9, upRate2);
                share = IndicatorMath.ema(upRate, 2, share);
            }
            // Despite its name, volume holds the previous step's openRate (set at the end of the
            // loop), so openRate is built on that previous value.
            double openRate = IndicatorMath.ema(upRate2, 9, volume);
            // Per-mille change of openRate from its previous value, forced to 0 when that value is
            // 0 to avoid dividing by zero: 10.0 to 10.05 gives 0.05 / 10.0 * 1000 = 5.0.
            double currentOpenRate = volume == 0.0d ? 0.0d : (openRate - volume) / volume * 1000.0d;
            amount = IndicatorMath.ema(share, 2, amount);
            double openGap = 0.0d;
            // With item.volume above zero exactly one flag becomes 1: a non-negative rate is
            // gap-up if it rose from the previous rate and flat otherwise, and a negative rate is
            // low; with no trading volume all three stay 0.
            if (currentOpenRate >= 0.0d && currentOpenRate > previousOpenRate && item.volume > 0) {
                openGap = 1.0d;
            }
            double openFlat = 0.0d;
            if (currentOpenRate >= 0.0d && openGap == 0.0d && item.volume > 0) {
                openFlat = 1.0d;
            }
            double openWeak = 0.0d;
            if (currentOpenRate < 0.0d && item.volume > 0) {
                openWeak = 1.0d;
            }
            // gapAmount is never negative; previous rate 5.0 and current 7.0 flag gap-up with 1000
            // * 2.0 = 2000.
            this.elements.add(new OpenGapSample(currentOpenRate, openGap, openFlat, openWeak, 1000.0d * Math.abs(currentOpenRate - previousOpenRate)));
            // Both carried values are updated only after the sample is built, since the flags and
            // gapAmount above need the previous step's values.
            previousOpenRate = currentOpenRate;
            volume = openRate;
        }
        onLayoutChanged();
    }

    @Override
    void onLayoutChanged() {
        if (this.elements.isEmpty()) {
            return;
        }
        double minValue = 0.0d;
        double maxValue = 0.0d;
        int startIndex = getStartIndex();
        int visibleCount = getVisibleCount();
        for (int i = startIndex; i < visibleCount; i++) {
            OpenGapSample item = this.elements.get(i);
            // i is the list index, not a visible offset, so only the very first sample is left out
            // of the range.
            if (i > 0) {
                // Gap-up and flat samples count upward and low ones downward, matching drawBars;
                // starting from zero, a gap-up of 2000 and a low open of 800 give the range -800
                // to 2000.
                if (item.gapUpValue > 0.0d) {
                    maxValue = Math.max(maxValue, item.gapAmount);
                    minValue = Math.min(minValue, item.gapAmount);
                }
                if (item.flatOpenValue > 0.0d) {
                    maxValue = Math.max(maxValue, item.gapAmount);
                    minValue = Math.min(minValue, item.gapAmount);
                }
                if (item.lowOpenValue > 0.0d) {
                    maxValue = Math.max(maxValue, -item.gapAmount);
                    minValue = Math.min(minValue, -item.gapAmount);
                }
            }
        }
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    String formatLabel(float value, int index) {
        // Counts down from maxValue by the fraction value/index of the range; max 2000, min -800,
        // value 1 and index 4 give 2000 - 700 = 1300.
        return FormatUtil.formatValue(this.maxValue - (((this.maxValue - this.minValue) * ((double) value)) / ((double) index)), this.callback.getMaxVisible(), true);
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
        OpenGapSample item = getItemAtPosition(this.elements, currentX);
        // Titles show each flag's value (0 or 1, as set in setItems) for the sample under
        // currentX, or "--" when there is none.
        drawTexts(canvas, paint, new String[]{this.context.getString(R.string.up_market_stock_zjkp_gdkp_title, item == null ? "--" : FormatUtil.formatNumber(item.gapUpValue, this.callback.getMaxVisible())), this.context.getString(R.string.up_market_stock_zjkp_phkp_title, item == null ? "--" : FormatUtil.formatNumber(item.flatOpenValue, this.callback.getMaxVisible())), this.context.getString(R.string.up_market_stock_zjkp_wxkp_title, item == null ? "--" : FormatUtil.formatNumber(item.lowOpenValue, this.callback.getMaxVisible()))}, new int[]{this.openGapColor, this.flatOpenColor, this.lowOpenColor});
    }

    private void drawGrid(Canvas canvas, Paint paint, int width, int height) {
        // Two inner lines at one and two thirds of the width; the edges (i = 0 and 3) are skipped.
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
        canvas.drawText(FormatUtil.formatValue(this.maxValue, this.callback.getMaxVisible(), true), (float) baseTextMargin, (float) (baseTextMargin + MarketConstants.TEMP_RECT.height()), paint);
        canvas.drawText(FormatUtil.formatValue(this.minValue, this.callback.getMaxVisible(), true), (float) baseTextMargin, (float) (height - baseTextMargin), paint);
    }

    private void drawBars(Canvas canvas, Paint paint, float unitWidth, int height) {
        double valueRatio = getValueRatio(height);
        RectF rectF = new RectF();
        // minValue never exceeds zero, so top is maxValue * valueRatio, the y used as the zero
        // line.
        float top = (float) ((this.maxValue - Math.max(this.minValue, 0.0d)) * valueRatio);
        float itemMargin = getItemMargin();
        paint.setStrokeWidth(2.0f);
        int startIndex = getStartIndex();
        int visibleCount = getVisibleCount();
        float left = 0.0f;
        for (int i = startIndex; i < visibleCount; i++) {
            OpenGapSample item = this.elements.get(i);
            // Sample 0 still takes a slot, because left advances below for every index.
            if (i > 0) {
                float barHeight;
                if (item.gapUpValue > 0.0d) {
                    barHeight = (float) (item.gapAmount * valueRatio);
                    paint.setColor(this.openGapColor);
                    rectF.set(left + itemMargin, top, left + unitWidth, top - barHeight);
                    canvas.drawRect(rectF, paint);
                }
                if (item.flatOpenValue > 0.0d) {
                    barHeight = (float) (item.gapAmount * valueRatio);
                    paint.setColor(this.flatOpenColor);
                    rectF.set(left + itemMargin, top, left + unitWidth, top - barHeight);
                    canvas.drawRect(rectF, paint);
                }
                if (item.lowOpenValue > 0.0d) {
                    // gapAmount is negated for low opens, so this bar hangs below the zero line.
                    barHeight = (float) ((-item.gapAmount) * valueRatio);
                    paint.setColor(this.lowOpenColor);
                    rectF.set(left + itemMargin, top, left + unitWidth, top - barHeight);
                    canvas.drawRect(rectF, paint);
                }
            }
            left += unitWidth;
        }
    }

    @Override
    public int getDataType() {
        return 112;
    }

    /**
     * gapUpValue, flatOpenValue and lowOpenValue each hold 0 or 1 with at most one set; gapAmount
     * is the non-negative bar height in value units.
     */
    final class OpenGapSample {
        double openRate;
        double gapUpValue;
        double flatOpenValue;
        double lowOpenValue;
        double gapAmount;

        OpenGapSample(double openRate, double gapUpValue, double flatOpenValue, double lowOpenValue, double gapAmount) {
            this.openRate = openRate;
            this.gapUpValue = gapUpValue;
            this.flatOpenValue = flatOpenValue;
            this.lowOpenValue = lowOpenValue;
            this.gapAmount = gapAmount;
        }
    }
}
