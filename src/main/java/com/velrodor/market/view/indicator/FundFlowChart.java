/*
 * Draws a fund-flow indicator pane where each date gets at most one bar, colored strong, middle or
 * weak. setItems fills elements with the dates of a FinanceItem list, and matchesType fills
 * itemsById with strong, middle and weak values keyed by IndexItem code. Both then call
 * onLayoutChanged, which rescans the visible dates to set minValue and maxValue. The draw methods
 * join each date to its sample through the map, so a date with no sample leaves a gap in the bars
 * and "--" in the titles.
 */
package com.velrodor.market.view.indicator;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.SparseArray;

import com.jalvotec.notes.R;
import com.velrodor.base.format.FormatUtil;
import com.velrodor.common.theme2.CommonUtils;
import com.velrodor.market.MarketConstants;
import com.velrodor.sdk.market.data.FinanceItem;
import com.velrodor.sdk.market.model.IndexItem;

import java.util.List;

public class FundFlowChart extends TrendChartBase<Integer> {
    /**
     * Keyed by IndexItem.code (the time key). A later item with the same date replaces the earlier one.
     */
    private final SparseArray<FlowSample> itemsById = new SparseArray<>();
    /**
     * Bar colors, read once in the constructor; drawTitles reuses the same three so each title
     * matches its bar.
     */
    private int strongColor;
    private int middleColor;
    private int weakColor;

    public FundFlowChart(Context context, Callback callback) {
        super(context, callback, 0);
        Resources resources = context.getResources();
        this.strongColor = resources.getColor(R.color.up_market_stock_zjdl_strong_color);
        this.middleColor = resources.getColor(R.color.up_market_stock_zjdl_middle_color);
        this.weakColor = resources.getColor(R.color.up_market_stock_zjdl_weak_color);
    }

    @Override
    public void setItems(int type, List<FinanceItem> list) {
        super.setItems(type, list);
        // On a null list this returns after the base call without touching elements or rescaling.
        if (list == null) {
            return;
        }
        // Only dates are kept here and values are looked up at draw time, so setItems and
        // matchesType can arrive in either order; only dates present in both show data.
        this.elements.clear();
        for (FinanceItem financeItem : list) {
            this.elements.add(financeItem.date);
        }
        onLayoutChanged();
    }

    @Override
    public boolean matchesType(int type, List<IndexItem> list) {
        if (!super.matchesType(type, list)) {
            return false;
        }
        // The map is rebuilt on each accepted list, so samples from an earlier list never linger.
        this.itemsById.clear();
        for (IndexItem indexItem : list) {
            // Items without dlSignal are skipped rather than stored as zeros. Their dates then
            // show "--".
            if (indexItem != null && indexItem.dlSignal != null) {
                this.itemsById.put(indexItem.code, new FlowSample(indexItem.dlSignal.dlStrong, indexItem.dlSignal.dlMiddle, indexItem.dlSignal.dlWeak));
            }
        }
        onLayoutChanged();
        return true;
    }

    @Override
    void onLayoutChanged() {
        if (this.elements.isEmpty()) {
            return;
        }
        // Both bounds start at zero, so the range always includes the zero line; a single sample
        // with strong 90, middle 40 and weak -20 gives min -20 and max 90.
        double minValue = 0.0;
        double maxValue = 0.0;
        int startIndex = getStartIndex();
        int visibleCount = getVisibleCount();
        for (int i = startIndex; i < visibleCount; i++) {
            Integer item = this.elements.get(i);
            FlowSample sample = null;
            if (item != null) {
                sample = this.itemsById.get(item.intValue());
            }
            if (sample != null) {
                // All three values of a sample widen the range, not just the one drawn as its bar.
                maxValue = CommonUtils.max(maxValue, new double[]{sample.strongValue, sample.middleValue, sample.weakValue});
                minValue = CommonUtils.min(minValue, sample.strongValue, sample.middleValue, sample.weakValue);
            }
        }
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    String formatLabel(float value, int index) {
        // Counts down from maxValue by the fraction value/index of the range; max 300, min -100,
        // value 1 and index 4 give 300 - 400 / 4 = 200.
        return FormatUtil.formatNumber(this.maxValue - (((this.maxValue - this.minValue) * ((double) value)) / ((double) index)), this.callback.getMaxVisible());
    }

    @Override
    public void drawContent(Canvas canvas, Paint paint, int currentX, int height) {
        drawTitles(canvas, paint, currentX);
        drawAxisLabels(canvas, paint, height);
    }

    @Override
    public void drawLayers(Canvas canvas, Paint paint, int width, int height) {
        float unitWidth = getUnitWidth(width);
        // The grid is drawn first so the bars paint over its lines.
        drawGrid(canvas, paint, width, height);
        drawBars(canvas, paint, unitWidth, height);
    }

    private void drawTitles(Canvas canvas, Paint paint, int currentX) {
        String strongText;
        String middleText;
        String weakText;
        // A null date and a date missing from itemsById both fall back to "--" for all three
        // titles.
        Integer item = getItemAtPosition(this.elements, currentX);
        FlowSample sample = null;
        if (item != null) {
            sample = this.itemsById.get(item.intValue());
        }
        if (sample == null) {
            strongText = this.context.getString(R.string.up_market_stock_zjdl_strong_title, "--");
            middleText = this.context.getString(R.string.up_market_stock_zjdl_middle_title, "--");
            weakText = this.context.getString(R.string.up_market_stock_zjdl_weak_title, "--");
        } else {
            strongText = this.context.getString(R.string.up_market_stock_zjdl_strong_title, FormatUtil.formatNumber(sample.strongValue, this.callback.getMaxVisible()));
            middleText = this.context.getString(R.string.up_market_stock_zjdl_middle_title, FormatUtil.formatNumber(sample.middleValue, this.callback.getMaxVisible()));
            weakText = this.context.getString(R.string.up_market_stock_zjdl_weak_title, FormatUtil.formatNumber(sample.weakValue, this.callback.getMaxVisible()));
        }
        drawTexts(canvas, paint, new String[]{strongText, middleText, weakText}, new int[]{this.strongColor, this.middleColor, this.weakColor});
    }

    private void drawGrid(Canvas canvas, Paint paint, int width, int height) {
        // The width is split into three columns and only the two inner borders (i = 1 and 2) are
        // drawn; a width of 300 gives lines at x = 100 and 200.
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
        // The height of "0" is measured into the shared TEMP_RECT so the max label's baseline sits
        // one text height plus a margin below the top; the min label's baseline sits one margin
        // above the bottom.
        paint.getTextBounds("0", 0, 1, MarketConstants.TEMP_RECT);
        int baseTextMargin = TrendStyle.getBaseTextMargin(this.context);
        canvas.drawText(FormatUtil.formatNumber(this.maxValue, this.callback.getMaxVisible()), (float) baseTextMargin, (float) (baseTextMargin + MarketConstants.TEMP_RECT.height()), paint);
        canvas.drawText(FormatUtil.formatNumber(this.minValue, this.callback.getMaxVisible()), (float) baseTextMargin, (float) (height - baseTextMargin), paint);
    }

    private void drawBars(Canvas canvas, Paint paint, float unitWidth, int height) {
        double valueRatio = getValueRatio(height);
        RectF rectF = new RectF();
        // minValue is never above zero, so this is maxValue * valueRatio, the y used as the zero
        // line; max 200 with ratio 0.5 puts it at 100.
        float top = (float) ((this.maxValue - Math.max(this.minValue, 0.0d)) * valueRatio);
        float itemMargin = getItemMargin();
        paint.setStrokeWidth(2.0f);
        int startIndex = getStartIndex();
        int visibleCount = getVisibleCount();
        float left = 0.0f;
        for (int i = startIndex; i < visibleCount; i++) {
            Integer item = this.elements.get(i);
            FlowSample sample = null;
            if (item != null) {
                sample = this.itemsById.get(item.intValue());
            }
            if (sample != null) {
                paint.setStyle(Paint.Style.FILL);
                float barHeight;
                // One bar per date, chosen in order: positive strong, then positive middle, then
                // negative weak; strong 0, middle 30 and weak -10 draw a middle bar.
                if (sample.strongValue > 0.0d) {
                    barHeight = (float) (sample.strongValue * valueRatio);
                    paint.setColor(this.strongColor);
                    rectF.set(left + itemMargin, top, left + unitWidth, top - barHeight);
                    canvas.drawRect(rectF, paint);
                } else if (sample.middleValue > 0.0d) {
                    barHeight = (float) (sample.middleValue * valueRatio);
                    paint.setColor(this.middleColor);
                    rectF.set(left + itemMargin, top, left + unitWidth, top - barHeight);
                    canvas.drawRect(rectF, paint);
                } else if (sample.weakValue < 0.0d) {
                    // weakValue is negative here, so barHeight is negative and the rectangle hangs
                    // below the zero line; weak -40 with ratio 0.5 spans top down to top + 20.
                    barHeight = (float) (sample.weakValue * valueRatio);
                    paint.setColor(this.weakColor);
                    rectF.set(left + itemMargin, top, left + unitWidth, top - barHeight);
                    canvas.drawRect(rectF, paint);
                }
            }
            // left advances for every date, so a date without data leaves an empty slot.
            left += unitWidth;
        }
    }

    @Override
    public int getDataType() {
        return 117;
    }

    /**
     * One date's three values, created only in matchesType.
     */
    final class FlowSample {
        double strongValue;
        double middleValue;
        double weakValue;

        public FlowSample(double strongValue, double middleValue, double weakValue) {
            this.strongValue = strongValue;
            this.middleValue = middleValue;
            this.weakValue = weakValue;
        }
    }
}
