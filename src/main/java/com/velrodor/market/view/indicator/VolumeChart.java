/*
 * Draws a volume sub-chart with up and down bars and two optional moving-average lines from the
 * stored MA periods. setItems builds one VolumePoint per item, reading each item's amount as its
 * volume and computing both averages over the volumes seen so far. onLayoutChanged then takes the
 * largest volume or average in the visible range as maxVolume. The draw methods scale every bar
 * and line against that maxVolume, and the constructor's flag decides through hasFlag8 whether the
 * average lines appear.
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
import com.velrodor.market.cache.MarketPrefs;
import com.velrodor.market.helper.IndicatorMath;
import com.velrodor.sdk.market.data.FinanceItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 成交量图
 */
public final class VolumeChart extends TrendChartBase<VolumeChart.VolumePoint> {

    /**
     * period1 and period2 set the two averages, their labels and the point where each line starts.
     */
    private final TrendConfig.CyclePeriods params;
    private long maxVolume;

    public VolumeChart(Context context, Callback callback, int chartIndex, int flag) {
        super(context, callback, flag);
        params = MarketPrefs.getMaParams(context, isLoading(), chartIndex, getDataType(), true);
    }

    @Override
    public void setItems(int availableCount, List<FinanceItem> items) {
        super.setItems(availableCount, items);
        if (items == null) {
            return;
        }
        elements.clear();
        // Grows by one per item and is handed to createPoint, so every average uses only the
        // current and earlier values.
        List<Double> volumes = new ArrayList<>();
        for (int i = 0; i < items.size(); ++i) {
            FinanceItem item = items.get(i);
            volumes.add((double) item.amount);
            // The first item has no previous close, so its own open stands in as prevClose.
            if (i == 0) {
                elements.add(createPoint(item, item.open, volumes));
            } else {
                elements.add(createPoint(item, items.get(i - 1).close, volumes));
            }
        }
        onLayoutChanged();
    }

    @Override
    void onLayoutChanged() {
        if (elements.isEmpty()) {
            return;
        }
        maxVolume = 0;
        int start = getStartIndex();
        int count = getVisibleCount();
        for (int i = start; i < count; ++i) {
            VolumePoint point = elements.get(i);
            // Averages are included so the lines stay inside the chart; the result is truncated to
            // long.
            maxVolume = (long) CommonUtils.max(maxVolume, point.volume, point.ma1, point.ma2);
        }
    }

    private VolumePoint createPoint(FinanceItem item, double pClose, List<Double> vs) {
        VolumePoint point = new VolumePoint();
        // count is how many values are known so far, including this item.
        point.count = vs.size();
        // An average needs at least period values; before that ma1 and ma2 stay 0 and the labels
        // show --.
        if (point.count >= params.period1) {
            point.ma1 = (long) IndicatorMath.average(vs, params.period1);
        }
        if (point.count >= params.period2) {
            point.ma2 = (long) IndicatorMath.average(vs, params.period2);
        }
        point.volume = item.amount;
        point.open = item.open;
        point.close = item.close;
        point.prevClose = pClose;
        return point;
    }

    @Override
    String formatLabel(float scale, int maxVisible) {
        // e.g. maxVolume 1000, scale 1 and maxVisible 4 give 750.
        return FormatUtil.formatLargeNumber(maxVolume * (1 - scale / maxVisible));
    }

    @Override
    public void drawContent(Canvas canvas, Paint paint, int width, int height) {
        drawLabels(canvas, paint, width);
        drawIndexName(canvas, paint);
    }

    @Override
    public void drawLayers(Canvas canvas, Paint paint, int width, int height) {
        float unitWidth = getUnitWidth(width);
        drawGrid(canvas, paint, width, height);
        drawVolumeBars(canvas, paint, unitWidth, height);
        // Only charts built with this flag draw the average lines.
        if (hasFlag8()) {
            drawMaLines(canvas, paint, unitWidth, height);
        }
    }

    private void drawLabels(Canvas canvas, Paint paint, int position) {
        // A missing point, or too few values for a period, shows -- in place of a number; the two
        // leading zero colours belong to the volume and MA title entries.
        VolumePoint point = getItemAtPosition(elements, position);
        super.drawTexts(canvas, paint, new String[]{
                        context.getString(R.string.up_market_stock_deal_vol_title, point == null ? "--" : FormatUtil.formatLargeNumber(point.volume)),
                        "MA",
                        params.period1 + ":" + ((point == null || point.count < params.period1) ? "--" : FormatUtil.formatLargeNumber(point.ma1)),
                        params.period2 + ":" + ((point == null || point.count < params.period2) ? "--" : FormatUtil.formatLargeNumber(point.ma2))
                },
                new int[]{
                        0, 0,
                        TrendStyle.getMa1Color(context), TrendStyle.getMa2Color(context)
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

    private void drawIndexName(Canvas canvas, Paint paint) {
        String name = FormatUtil.formatLargeNumber(maxVolume);
        paint.setTextSize(TrendStyle.getAxisTextSize(context));
        paint.setColor(TrendStyle.getBaseTextColor(context));
        paint.getTextBounds(name, 0, name.length(), MarketConstants.TEMP_RECT);
        int margin = TrendStyle.getBaseTextMargin(context);
        canvas.drawText(name, margin, MarketConstants.TEMP_RECT.height() + margin, paint);
    }

    private void drawVolumeBars(Canvas canvas, Paint paint, float unitWidth, int height) {
        RectF mapRect = new RectF();
        float lm = getItemMargin();
        paint.setStrokeWidth(2);
        float th;
        int start = getStartIndex();
        int count = getVisibleCount();
        float x = 0;
        // x advances in the loop header, so a skipped zero-volume item still leaves its slot empty
        // and later bars stay aligned.
        for (int i = start; i < count; ++i, x += unitWidth) {
            VolumePoint point = elements.get(i);
            if (point.volume <= 0) {
                continue;
            }
            th = (float) (height * point.volume) / maxVolume;
            // A bar counts as falling when close is below open, or when open equals close and
            // close is below the previous close; e.g. open 10, close 10, prevClose 10.5 is
            // falling. Falling bars are filled and the others are outlined.
            if (point.open > point.close || (CommonUtils.isEqual(point.open, point.close) && point.close < point.prevClose)) {
                paint.setColor(ColorUtils.getDownColor(context));
                // The bar spans from the item margin to the end of its slot, from height - th down
                // to the bottom.
                mapRect.set(x + lm, height - th, x + unitWidth, height);
                canvas.drawRect(mapRect, paint);
            } else {
                paint.setColor(ColorUtils.getUpColor(context));
                paint.setStyle(Paint.Style.STROKE);
                mapRect.set(x + lm, height - th, x + unitWidth, height);
                canvas.drawRect(mapRect, paint);
                // Restores FILL so later drawing with this paint is filled.
                paint.setStyle(Paint.Style.FILL);
            }
        }
    }

    private void drawMaLines(Canvas canvas, Paint paint, float unitWidth, int height) {
        PointF mapPoint1 = new PointF(), mapPoint2 = new PointF();
        VolumePoint point;
        float cx = (unitWidth + getItemMargin()) / 2f, tx, ty1, ty2;
        paint.setStrokeWidth(3);
        int start = getStartIndex();
        int count = getVisibleCount();
        for (int i = start; i < count; ++i) {
            point = elements.get(i);
            tx = cx;
            // Averages share the bar scale and are measured up from the bottom as height - ty.
            ty1 = (float) (point.ma1 * height) / maxVolume;
            ty2 = (float) (height * point.ma2) / maxVolume;
            if (i > start) {
                // Strictly greater: the segment into a point is drawn only when the point before
                // it also had an average; with period1 5, the first segment runs from item 5 to
                // item 6.
                if (point.count > params.period1) {
                    paint.setColor(TrendStyle.getMa1Color(context));
                    canvas.drawLine(mapPoint1.x, mapPoint1.y, tx, height - ty1, paint);
                }
                if (point.count > params.period2) {
                    paint.setColor(TrendStyle.getMa2Color(context));
                    canvas.drawLine(mapPoint2.x, mapPoint2.y, tx, height - ty2, paint);
                }
            }
            // The previous end points move on every item, even when no segment was drawn.
            mapPoint1.set(tx, height - ty1);
            mapPoint2.set(tx, height - ty2);
            cx += unitWidth;
        }
    }

    @Override
    public int getDataType() {
        return 101;
    }

    final class VolumePoint {
        int count;
        long volume;
        long ma1;
        long ma2;
        double open;
        double close;
        double prevClose;
    }
}
