/*
 * Draws two value lines, yellow and white, from signal data that arrives separately from the price
 * items. setItems stores each item's date in elements, and matchesType fills valueMap with the
 * signal values keyed by item code. Both call onLayoutChanged, so the value range is computed once
 * both sets exist, whichever arrives first. Drawing looks up each visible date in valueMap and
 * skips dates that have no entry.
 */
package com.velrodor.market.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.SparseArray;

import com.jalvotec.notes.R;
import com.velrodor.base.format.FormatUtil;
import com.velrodor.common.theme2.CommonUtils;
import com.velrodor.market.MarketConstants;
import com.velrodor.sdk.market.data.FinanceItem;
import com.velrodor.sdk.market.model.IndexItem;

import java.util.List;

/**
 * 增仓余量图
 */
public class ZcylChart extends TrendChartBase<Integer> {

    /**
     * Signal values by time, read through the dates stored in elements.
     */
    private final SparseArray<ZcylPoint> valueMap = new SparseArray<>();
    private int yellowColor;
    private int whiteColor;

    public ZcylChart(Context context, Callback callback) {
        super(context, callback, 0);
        // Line and label colours are read from resources once, at construction.
        yellowColor = context.getResources().getColor(R.color.up_market_stock_zcyl_ylw_color);
        whiteColor = context.getResources().getColor(R.color.up_market_stock_zcyl_zcw_color);
    }

    @Override
    public void setItems(int availableCount, List<FinanceItem> items) {
        super.setItems(availableCount, items);
        if (items == null) {
            return;
        }
        elements.clear();
        for (FinanceItem item : items) {
            elements.add(item.date);
        }
        onLayoutChanged();
    }

    @Override
    public boolean matchesType(int type, List<IndexItem> items) {
        // When the base class rejects the type, the map and the range are left as they were.
        if (!super.matchesType(type, items)) {
            return false;
        }
        valueMap.clear();
        for (IndexItem item : items) {
            if (item == null || item.ylwSignal == null) {
                continue;
            }
            // Values are keyed by the time field code. A duplicate time replaces the earlier entry,
            // and items whose ylwSignal is null are left out.
            valueMap.put(item.code, new ZcylPoint(item.ylwSignal.ylw, item.ylwSignal.zcw));
        }
        onLayoutChanged();
        return true;
    }

    @Override
    void onLayoutChanged() {
        // Needs both the dates and the values; until the second set arrives the range is not
        // updated.
        if (elements.isEmpty() || valueMap.size() == 0) {
            return;
        }
        maxValue = -Double.MAX_VALUE;
        minValue = Double.MAX_VALUE;
        int start = getStartIndex();
        int count = getVisibleCount();
        for (int i = start; i < count; ++i) {
            Integer time = elements.get(i);
            ZcylPoint point = time != null ? valueMap.get(time) : null;
            // Dates with no value are left out of the range.
            if (point == null) {
                continue;
            }
            maxValue = CommonUtils.max(maxValue, point.yellowValue, point.whiteValue);
            minValue = CommonUtils.min(minValue, point.yellowValue, point.whiteValue);
        }
    }

    @Override
    String formatLabel(float scale, int maxVisible) {
        // e.g. max 5, min -5, scale 2 and maxVisible 4 give 5 - 10 * 2 / 4 = 0.
        return FormatUtil.formatNumber(maxValue - (maxValue - minValue) * scale / (double) maxVisible, callback.getMaxVisible());
    }

    @Override
    public void drawContent(Canvas canvas, Paint paint, int width, int height) {
        drawLabels(canvas, paint, width);
        drawScale(canvas, paint, height);
    }

    @Override
    public void drawLayers(Canvas canvas, Paint paint, int width, int height) {
        float unitWidth = getUnitWidth(width);
        drawGrid(canvas, paint, width, height);
        drawLines(canvas, paint, unitWidth, height);
    }

    private void drawLabels(Canvas canvas, Paint paint, int position) {
        Integer mkTime = getItemAtPosition(elements, position);
        ZcylPoint point = mkTime != null ? valueMap.get(mkTime) : null;
        // With no value at this position's date, the labels fall back to the item before it.
        if (point == null) {
            Integer previousTime = getPreviousItem(elements, position);
            point = mkTime != null ? valueMap.get(previousTime) : null;
        }
        super.drawTexts(canvas, paint, new String[]{
                        context.getString(R.string.up_market_stock_zcyl_ylw_title, point == null ? "--" : FormatUtil.formatNumber(point.yellowValue, callback.getMaxVisible())),
                        context.getString(R.string.up_market_stock_zcyl_zcw_title, point == null ? "--" : FormatUtil.formatNumber(point.whiteValue, callback.getMaxVisible()))
                },
                new int[]{
                        yellowColor, whiteColor
                });
    }

    private void drawGrid(Canvas canvas, Paint paint, int width, int height) {
        // Two inner grid lines, at one and two thirds of the width.
        float hx = width / 3f;
        float tx;
        paint.setColor(TrendStyle.getMaskLineColor(context));
        paint.setStrokeWidth(1);
        for (int i = 0; i < 4; ++i) {
            tx = i * hx;
            if (i > 0 && i < 3) {
                canvas.drawLine(tx, 0, tx, height, paint);
            }
        }
    }

    private void drawScale(Canvas canvas, Paint paint, int height) {
        paint.setTextSize(TrendStyle.getAxisTextSize(context));
        paint.setColor(TrendStyle.getBaseTextColor(context));
        paint.getTextBounds("0", 0, 1, MarketConstants.TEMP_RECT);
        int margin = TrendStyle.getBaseTextMargin(context);
        canvas.drawText(FormatUtil.formatNumber(maxValue, callback.getMaxVisible()), margin, MarketConstants.TEMP_RECT.height() + margin, paint);
        canvas.drawText(FormatUtil.formatNumber(minValue, callback.getMaxVisible()), margin, height - margin, paint);
    }

    private void drawLines(Canvas canvas, Paint paint, float unitWidth, int height) {
        double ratio = getValueRatio(height);
        PointF mapPoint1 = new PointF(), mapPoint2 = new PointF();
        Integer mkTime;
        ZcylPoint item;
        float cx = (unitWidth + getItemMargin()) / 2f, tx, ty1, ty2;
        paint.setStrokeWidth(3);
        // Set after the first drawn point, so lines join points across dates with no value instead
        // of restarting after a gap.
        boolean hasPrevious = false;
        int start = getStartIndex();
        int count = getVisibleCount();
        for (int i = start; i < count; ++i) {
            mkTime = elements.get(i);
            item = mkTime != null ? valueMap.get(mkTime) : null;
            // the last visible point falls back to the previous point's value
            if (item == null && i == count - 1 && i > 0) {
                // This reads i − 1, so it applies only when the last visible index is greater than 0.
                Integer previousTime = elements.get(i - 1);
                item = mkTime != null ? valueMap.get(previousTime) : null;
            }
            // A missing value still advances cx, keeping later points in their own slots.
            if (item == null) {
                cx += unitWidth;
                continue;
            }
            tx = cx;
            // y is (maxValue - value) * ratio, so the range maximum lands at the top.
            ty1 = (float) ((maxValue - item.yellowValue) * ratio);
            ty2 = (float) ((maxValue - item.whiteValue) * ratio);
            if (hasPrevious) {
                paint.setColor(yellowColor);
                canvas.drawLine(mapPoint1.x, mapPoint1.y, tx, ty1, paint);
                paint.setColor(whiteColor);
                canvas.drawLine(mapPoint2.x, mapPoint2.y, tx, ty2, paint);
            }
            mapPoint1.set(tx, ty1);
            mapPoint2.set(tx, ty2);
            hasPrevious = true;
            cx += unitWidth;
        }
    }

    @Override
    public int getDataType() {
        return 122;
    }

    /**
     * Yellow and white signal values for one time.
     */
    final class ZcylPoint {
        public double yellowValue;
        public double whiteValue;

        public ZcylPoint(double yellowValue, double whiteValue) {
            this.yellowValue = yellowValue;
            this.whiteValue = whiteValue;
        }
    }
}
