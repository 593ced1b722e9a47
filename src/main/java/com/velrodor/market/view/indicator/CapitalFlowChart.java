/*
 * Draws a two-line band indicator with buy and sell icons, keyed by minute. setDetailList fills
 * the time axis (elements) from the series points. matchesType indexes the per-minute IndexItem
 * data by code and records the largest code as a clamp limit. onLayoutChanged derives the vertical
 * range from both band values. The draw methods then map each time slot to an x position and each
 * value to a y position through that shared range. setDetailList and matchesType each call
 * onLayoutChanged, so the range is recomputed whenever either the time axis or the detail map
 * changes.
 */
package com.velrodor.market.view.indicator;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.util.SparseArray;

import com.jalvotec.notes.R;
import com.velrodor.base.format.FormatUtil;
import com.velrodor.common.theme2.ColorUtils;
import com.velrodor.common.theme2.CommonUtils;
import com.velrodor.market.MarketConstants;
import com.velrodor.sdk.market.model.IndexItem;
import com.velrodor.sdk.market.data.IndicatorSeries;

import java.util.List;

/**
 * 显示上下两条指标线及买卖信号的视图
 */
public final class CapitalFlowChart extends TrendChartBase<Integer> {

    /**
     * Lookup from minute code to its detail item. It is rebuilt on each accepted matchesType call.
     */
    private final SparseArray<IndexItem> detailsById = new SparseArray<>();
    private final Path linkPath = new Path();
    /**
     * Dash pattern of 6 on, 3 off, 6 on, 4 off, with a phase of 4. It is used only for the
     * connector between a signal point and its icon.
     */
    private final PathEffect dashEffect = new DashPathEffect(new float[]{6, 3, 6, 4}, 4);

    /**
     * Decoded lazily on the first buy or sell signal and reused on later draws.
     */
    private Bitmap buyBitmap;
    private Bitmap sellBitmap;
    /**
     * Largest minute code in detailsById, or null when the map is empty. getValidMinute clamps to
     * it.
     */
    private Integer upperLimit;

    /**
     * Pixel gap between a band line and the icon drawn above or below it.
     */
    private final int iconOffset = 23;

    public CapitalFlowChart(Context context, Callback callback) {
        super(context, callback, 0);
    }

    /**
     * Replaces the time axis with the time of every point in every series, in series order. A null
     * list returns before clearing, so the previous axis stays in place.
     */
    @Override
    public void setDetailList(int index, List<IndicatorSeries> details) {
        super.setDetailList(index, details);

        if (details == null) {
            return;
        }
        // Cleared only after the null check, so a null call does not wipe out data that is already
        // shown.
        elements.clear();

        for (IndicatorSeries detail : details) {
            if (detail.points != null) {
                for (IndicatorSeries.IndicatorPoint point : detail.points) {
                    elements.add((int) point.time);
                }
            }
        }
        // Trims the axis through the base class with an argument of 30, then recomputes the value
        // range for the new axis.
        trimItems(30);
        onLayoutChanged();
    }

    /**
     * Accepts the data only when the base check passes. It then rebuilds the code-to-item map, and
     * a later duplicate code replaces an earlier one.
     */
    @Override
    public boolean matchesType(int dataType, List<IndexItem> details) {
        if (!super.matchesType(dataType, details)) {
            return false;
        }
        detailsById.clear();
        for (IndexItem item : details) {
            detailsById.put(item.code, item);
        }
        if (detailsById.size() > 0) {
            // SparseArray keeps its keys in ascending order, so the last key is the largest code.
            // For codes 930, 1000 and 1500, upperLimit is 1500.
            upperLimit = detailsById.keyAt(detailsById.size() - 1);
        } else {
            upperLimit = null;
        }
        onLayoutChanged();
        return true;
    }

    /**
     * Clamps a minute to upperLimit so that times past the last known code fall back to it. With a
     * limit of 1500, 1520 becomes 1500. A null minute or a null limit passes through unchanged.
     */
    private Integer getValidMinute(Integer minute) {
        if (upperLimit == null || minute == null) {
            return minute;
        }
        return Math.min(minute, upperLimit);
    }

    /**
     * Scans every time on the axis for an item with a band signal and widens max and min to cover
     * both its upside and below values. An empty axis keeps the previous range.
     */
    @Override
    void onLayoutChanged() {
        if (elements.isEmpty()) {
            return;
        }
        // Starts from sentinels so that the first matched item sets both bounds.
        maxValue = -Double.MAX_VALUE;
        minValue = Double.MAX_VALUE;
        for (Integer time : elements) {
            IndexItem item = (time != null ? detailsById.get(time) : null);
            if (item == null || item.bandSignal == null) {
                continue;
            }
            maxValue = CommonUtils.max(maxValue, new double[]{item.bandSignal.upside, item.bandSignal.below});
            minValue = CommonUtils.min(minValue, item.bandSignal.upside, item.bandSignal.below);
        }
        // No item matched, so the range collapses to 0..0 instead of keeping the sentinels.
        if (maxValue == -Double.MAX_VALUE || minValue == Double.MAX_VALUE) {
            minValue = maxValue = 0;
        }
    }

    /**
     * Maps a pixel y linearly back to a value, with the top giving maxValue and the bottom giving
     * minValue. With max 10, min -10 and height 200, y=50 gives 10 - 20*50/200 = 5.
     */
    @Override
    String formatLabel(float y, int height) {
        double value = maxValue - ((maxValue - minValue) * y / height);
        return FormatUtil.formatNumber(value, callback.getMaxVisible());
    }

    /**
     * Draws the overlay layer: the header values followed by the max and min labels.
     */
    @Override
    public void drawLayers(Canvas canvas, Paint paint, int mainWidth, int height) {
        drawTitles(canvas, paint, mainWidth);
        drawRangeLabels(canvas, paint, height);
    }

    /**
     * Draws the grid first so that the band and icons are painted over it.
     */
    @Override
    public void drawContent(Canvas canvas, Paint paint, int mainWidth, int height) {
        float itemWidth = getUnitWidth(mainWidth);
        drawGrid(canvas, paint, mainWidth, height);
        drawSignals(canvas, paint, itemWidth, mainWidth, height);
    }

    @Override
    public int getDataType() {
        return 119;
    }

    /**
     * 画列指标标题
     *
     * @param canvas    Canvas
     * @param paint     Paint
     * @param mainWidth 视图宽度
     */
    private void drawTitles(Canvas canvas, Paint paint, int mainWidth) {
        // Resolves the item under the current position and clamps its minute. When there is no
        // item or no band signal, both values show "--".
        Integer xMinute = getItemAtPosition(elements, mainWidth);
        xMinute = getValidMinute(xMinute);
        IndexItem item = (xMinute != null ? detailsById.get(xMinute) : null);

        String sigMFM = (item != null && item.bandSignal != null ?
                FormatUtil.formatNumber(item.bandSignal.upside, callback.getMaxVisible()) : "--");
        String sigMFB = (item != null && item.bandSignal != null ?
                FormatUtil.formatNumber(item.bandSignal.below, callback.getMaxVisible()) : "--");
        String[] texts = new String[]{
                context.getString(R.string.up_market_stock_zlt0_up_title, sigMFM),
                context.getString(R.string.up_market_stock_zlt0_down_title, sigMFB)
        };
        int[] textColors = new int[]{
                ColorUtils.getUpColor(context),
                ColorUtils.getDownColor(context)
        };
        drawTexts(canvas, paint, texts, textColors);
    }

    /**
     * 画时间竖线
     *
     * @param canvas    Canvas
     * @param paint     Paint
     * @param mainWidth 视图宽度
     * @param height    视图高度
     */
    private void drawGrid(Canvas canvas, Paint paint, int mainWidth, int height) {
        // Without session data there are no boundaries to mark, so no grid is drawn.
        if (dataArray == null) {
            return;
        }
        paint.setColor(TrendStyle.getAxisLineColor(context));
        paint.setStrokeWidth(1);
        // With several groups, the width is split evenly and groupCount-1 inner lines are drawn.
        // For 4 groups on 400 px, lines fall at 100, 200 and 300.
        if (groupCount > 1) {
            float xWidth = mainWidth / (float) groupCount;
            float xPos = 0;
            for (int i = 0; i < groupCount; i++) {
                if (i > 0) {
                    canvas.drawLine(xPos, 0, xPos, height, paint);
                }
                xPos += xWidth;
            }
        } else {
            // Otherwise each session row spans (end - start) units. A line is drawn at each
            // boundary between sessions, but not at the left or right edge. For two sessions of
            // 120 units at 2 px each, the single line is at x=240.
            float itemWidth = getUnitWidth(mainWidth);
            int sessCount = dataArray.length + 1;
            float xPos = 0;
            for (int sess = 0; sess < sessCount; sess++) {
                if (sess > 0 && sess < sessCount - 1) {
                    canvas.drawLine(xPos, 0, xPos, height, paint);
                }
                if (sess < dataArray.length) {
                    xPos += (dataArray[sess][1] - dataArray[sess][0]) * itemWidth;
                }
            }
        }
    }

    /**
     * 画上下限数值
     *
     * @param canvas Canvas
     * @param paint  Paint
     * @param height 视图高度
     */
    private void drawRangeLabels(Canvas canvas, Paint paint, int height) {
        // Measures the height of a digit so that the top label's baseline sits one text height
        // below the margin and stays inside the view.
        paint.setTextSize(TrendStyle.getAxisTextSize(context));
        paint.setColor(TrendStyle.getBaseTextColor(context));
        paint.getTextBounds("0", 0, 1, MarketConstants.TEMP_RECT);
        int textMargin = TrendStyle.getBaseTextMargin(context);

        String text = FormatUtil.formatNumber(maxValue, callback.getMaxVisible());
        // maxValue is drawn at the top and minValue at the bottom, matching the direction that
        // formatLabel and the y mapping use.
        canvas.drawText(text, textMargin, MarketConstants.TEMP_RECT.height() + textMargin, paint);

        text = FormatUtil.formatNumber(minValue, callback.getMaxVisible());
        canvas.drawText(text, textMargin, height - textMargin, paint);
    }

    /**
     * 画上下两条线、中间填充区域及买卖信号图标
     */
    private void drawSignals(Canvas canvas, Paint paint, float itemWidth, int mainWidth, int height) {
        final int upArrowColor = Color.parseColor("#F18308");
        final int downArrowColor = Color.parseColor("#426DD0");

        // The y of any value is (maxValue - value) * ratio, so higher values sit nearer the top.
        double ratio = getValueRatio(height);
        Path tempPath = new Path();
        PointF pointSellTop = new PointF();
        PointF pointSellBottom = new PointF();
        // The flag is not reset when an item is skipped, so the lines and fill bridge across slots
        // that have no data.
        boolean hasPrevPoint = false;
        paint.setStrokeWidth(3);
        for (int i = 0; i < elements.size(); i++) {
            Integer time = getValidMinute(elements.get(i));
            IndexItem item = (time != null ? detailsById.get(time) : null);
            if (item == null || item.bandSignal == null) {
                continue;
            }
            float xPos = i * itemWidth;
            float sellTopY = (float) ((maxValue - item.bandSignal.upside) * ratio);
            float sellBottomY = (float) ((maxValue - item.bandSignal.below) * ratio);

            // Each pair of neighbouring points forms a quadrilateral between the two lines. Its
            // left edge starts one pixel left of the previous point.
            if (hasPrevPoint) {
                tempPath.reset();
                tempPath.moveTo(pointSellTop.x - 1, pointSellTop.y);
                tempPath.lineTo(pointSellBottom.x - 1, pointSellBottom.y);
                tempPath.lineTo(xPos, sellBottomY);
                tempPath.lineTo(xPos, sellTopY);
                tempPath.close();
                // The fill color follows the current point: the up color when upside is above
                // below, otherwise the down color. Alpha 25 keeps it faint, and alpha is restored
                // to 255 before the lines are drawn.
                paint.setColor(item.bandSignal.upside > item.bandSignal.below ? ColorUtils.getUpColor(context) : ColorUtils.getDownColor(context));
                paint.setAlpha(25);
                canvas.drawPath(tempPath, paint);

                paint.setAlpha(255);
                paint.setColor(ColorUtils.getUpColor(context));
                canvas.drawLine(pointSellTop.x, pointSellTop.y, xPos, sellTopY, paint);

                paint.setColor(ColorUtils.getDownColor(context));
                canvas.drawLine(pointSellBottom.x, pointSellBottom.y, xPos, sellBottomY, paint);
            }
            // Stores this point as the left end of the next segment.
            pointSellTop.set(xPos, sellTopY);
            pointSellBottom.set(xPos, sellBottomY);
            hasPrevPoint = true;

            Bitmap bitmap;
            // A buy signal takes precedence over sell, and the paint takes the matching arrow
            // color, which the dashed connector then uses.
            if (item.bandSignal.buy) {
                paint.setColor(upArrowColor);
                if (buyBitmap == null) {
                    buyBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.up_market_stock_wxcp_buy);
                }
                bitmap = buyBitmap;
            } else if (item.bandSignal.sell) {
                paint.setColor(downArrowColor);
                if (sellBitmap == null) {
                    sellBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.up_market_stock_wxcp_sell);
                }
                bitmap = sellBitmap;
            } else {
                bitmap = null;
            }
            if (bitmap == null) {
                continue;
            }

            float bitmapX;
            boolean toBottom;
            // Puts the icon above the top line when there is too little room below the bottom
            // line. If that room is there but the top line lacks space above it, the icon goes
            // below. Otherwise sell icons go above and buy icons go below.
            if (height - sellBottomY < bitmap.getHeight() + iconOffset) {
                toBottom = false;
            } else if (sellTopY < bitmap.getHeight() + iconOffset) {
                toBottom = true;
            } else {
                toBottom = !item.bandSignal.sell;
            }

            // Centers the icon on the point, then shifts it so that it stays within 0..mainWidth.
            bitmapX = xPos - (bitmap.getWidth() / 2);
            if (bitmapX < 0) {
                bitmapX = 0;
            } else if (bitmapX + bitmap.getWidth() > mainWidth) {
                bitmapX = mainWidth - bitmap.getWidth();
            }
            if (toBottom) {
                canvas.drawBitmap(bitmap, bitmapX, sellBottomY + iconOffset, paint);
            } else {
                canvas.drawBitmap(bitmap, bitmapX, sellTopY - iconOffset - bitmap.getHeight(), paint);
            }

            // The dashed connector runs from the point on the line to the icon's horizontal
            // center, iconOffset pixels away, so it still reaches the icon after clamping.
            linkPath.reset();
            if (toBottom) {
                linkPath.moveTo(xPos, sellBottomY);
                linkPath.lineTo(bitmapX + (bitmap.getWidth() / 2), sellBottomY + iconOffset);
            } else {
                linkPath.moveTo(xPos, sellTopY);
                linkPath.lineTo(bitmapX + (bitmap.getWidth() / 2), sellTopY - iconOffset);
            }
            // Restores FILL style and clears the path effect so that the next fill and the solid
            // lines draw normally.
            paint.setStyle(Paint.Style.STROKE);
            paint.setPathEffect(dashEffect);
            canvas.drawPath(linkPath, paint);
            paint.setPathEffect(null);
            paint.setStyle(Paint.Style.FILL);
        }
    }
}
