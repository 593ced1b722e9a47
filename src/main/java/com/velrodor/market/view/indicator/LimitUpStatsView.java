/*
 * Plots daily limit-up statistics: two count series, left and right, share a value scale, and a
 * ratio series, leftRatio, uses a fixed 0–1 scale. onNewData copies the day's RatioItems into
 * elements, sets the count range and builds the session time labels once from dataArray.
 * drawContent draws three-row grid lines and the three curves. drawLayers draws the legend above
 * the chart, the time labels below it, count labels on the left and percent labels on the right.
 */
package com.velrodor.market.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.support.v4.content.ContextCompat;

import com.jalvotec.notes.R;
import com.velrodor.base.format.FormatUtil;
import com.velrodor.market.MarketConstants;
import com.velrodor.market.helper.MarketFormatter;
import com.velrodor.sdk.market.data.MarketDayData;

import java.util.ArrayList;

/**
 * 封板统计Chart
 *
 */
public class LimitUpStatsView extends TrendChartBase<MarketDayData.RatioItem> {

    /**
     * Distance above the chart's top edge at which the legend is drawn.
     */
    private int marginTop;
    /**
     * Suffix appended to count labels and legend counts.
     */
    private String unit;
    /**
     * Labels are built on the first data arrival and kept after that.
     */
    private final ArrayList<String> labels = new ArrayList<>();
    private int closeRateColor;
    private int upLimitColor;
    private int openColor;
    /**
     * The three colors tie each curve to its legend entry: upLimitColor for left, openColor for
     * right and closeRateColor for leftRatio.
     */
    public LimitUpStatsView(Context context, Callback callback) {
        super(context, callback, 0);
        marginTop = context.getResources().getDimensionPixelSize(R.dimen.up_market_grail_trend_view_margin_top);
        unit = context.getString(R.string.up_market_grail_fbqd_unit);
        closeRateColor = ContextCompat.getColor(context, R.color.up_market_stock_fbqd_closeBoard_rate_color);
        upLimitColor = ContextCompat.getColor(context, R.color.up_market_stock_fbqd_up_limit_color);
        openColor = ContextCompat.getColor(context, R.color.up_market_stock_fbqd_open_color);
    }


    @Override
    public void onNewData(MarketDayData data) {
        super.onNewData(data);
        // Null data or null ratios return before elements is cleared, so the old points remain.
        if (data == null || data.ratios == null) {
            return;
        }
        elements.clear();
        elements.addAll(data.ratios);
        minValue = Double.MAX_VALUE;
        // maxValue starts at 0 rather than the lowest double, so the top of the scale is never
        // below 0.
        maxValue = 0.0;
        for (int i = 0; i < elements.size(); i++) {
            maxValue = Math.max(maxValue, elements.get(i).left);
            maxValue = Math.max(maxValue, elements.get(i).right);
            minValue = Math.min(minValue, elements.get(i).left);
            minValue = Math.min(minValue, elements.get(i).right);
        }
        buildLabels();
        // With no items minValue would keep its seed, so it falls back to 0.
        if (minValue == Double.MAX_VALUE) {
            minValue = 0.0;
        }
    }

    /**
     * For ranges [a,b] and [c,d] in dataArray this yields "a", "b/c" and "d": the first start,
     * each inner end joined by "/" to the next start, then the last end.
     */
    private void buildLabels() {
        if (!labels.isEmpty()) {
            return;
        }

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < dataArray.length; i++) {
            if (i == 0) {
                labels.add(MarketFormatter.formatMinuteTime(dataArray[i][0]));
            } else {
                builder.append("/").append(MarketFormatter.formatMinuteTime(dataArray[i][0]));
                labels.add(builder.toString());
                builder.setLength(0);
            }
            if (i == dataArray.length - 1) {
                labels.add(MarketFormatter.formatMinuteTime(dataArray[i][1]));
            } else {
                builder.append(MarketFormatter.formatMinuteTime(dataArray[i][1]));
            }
        }
    }

    /**
     * Four horizontal lines at 0, h/3, 2h/3 and h, shared by both axes' labels.
     */
    private void drawGrid(Canvas canvas, Paint paint, int width, int height) {
        float rowH = height / 3f;
        paint.setColor(TrendStyle.getAxisLineColor(context));
        paint.setStrokeWidth(1f);

        for (int i = 0; i < 4; i++) {
            float y = i * rowH;
            canvas.drawLine(0, y, width, y, paint);
        }
    }

    /**
     * 绘制图例和坐标轴label
     */
    @Override
    public void drawLayers(Canvas canvas, Paint paint, int width, int height) {
        // Legend and axis labels only; the curves come from drawContent.
        drawLegend(canvas, paint, width);
        drawXLabels(canvas, paint, width, height);
        drawYLabels(canvas, paint, height);
    }

    /**
     * Grid first, then curves on top.
     */
    @Override
    public void drawContent(Canvas canvas, Paint paint, int width, int height) {
        float itemWidth = getUnitWidth(width);
        drawGrid(canvas, paint, width, height);
        drawCurves(canvas, paint, itemWidth, height);
    }

    /**
     * Joins all elements from x = 0 in steps of itemWidth; prices is refilled with each point's x
     * position.
     */
    private void drawCurves(Canvas canvas, Paint paint, float itemWidth, int height) {
        double heightRatio = getValueRatio(height);
        paint.setStrokeWidth(3f);
        PointF prePoint1 = new PointF();
        PointF prePoint2 = new PointF();
        PointF prePoint3 = new PointF();
        prices.clear();
        float xValue = 0;
        int count = elements.size();
        for (int i = 0; i < count; i++) {
            MarketDayData.RatioItem item = elements.get(i);
            // Both counts use heightRatio against maxValue, so maxValue lands at y = 0.
            float y1 = (float) ((maxValue - item.left) * heightRatio);
            float y2 = (float) ((maxValue - item.right) * heightRatio);
            // The ratio ignores the count range: with a ratio of 0.75 and height 200, y3 = 0.25 *
            // 200 = 50.
            float y3 = (float) ((1 - item.leftRatio) * height);
            // A segment needs the previous point, so the first item only sets the start positions.
            if (i > 0) {
                paint.setColor(upLimitColor);
                canvas.drawLine(prePoint1.x, prePoint1.y, xValue, y1, paint);
                paint.setColor(openColor);
                canvas.drawLine(prePoint2.x, prePoint2.y, xValue, y2, paint);
                paint.setColor(closeRateColor);
                canvas.drawLine(prePoint3.x, prePoint3.y, xValue, y3, paint);
            }
            prePoint1.set(xValue, y1);
            prePoint2.set(xValue, y2);
            prePoint3.set(xValue, y3);

            prices.add(xValue);
            xValue += itemWidth;
        }
    }

    /**
     * Spreads the labels evenly below the chart; the first is left-aligned and the last
     * right-aligned to chartRect.
     */
    private void drawXLabels(Canvas canvas, Paint paint, int width, int height) {
        paint.setTextSize(TrendStyle.getAxisTextSize(context));
        paint.setColor(TrendStyle.getSecondaryTextColor(context));
        if (labels.isEmpty()) {
            return;
        }

        int margin = TrendStyle.getBaseTextMargin(context);
        for (int i = 0; i < labels.size(); i++) {
            String value = labels.get(i);
            paint.getTextBounds(value, 0, value.length(), MarketConstants.TEMP_RECT);
            // The baseline sits one margin plus one text height below the plot height.
            float y = height + margin + MarketConstants.TEMP_RECT.height();
            if (i == 0) {
                canvas.drawText(value, chartRect.left, y, paint);
            } else if (i == labels.size() - 1) {
                canvas.drawText(value, chartRect.right - MarketConstants.TEMP_RECT.width(), y, paint);
            } else {
                // The int division drops any fraction: width 301 with 3 labels gives a step of
                // 150.
                float splitW = width / (labels.size() - 1);
                float x = chartRect.left + splitW * i;
                canvas.drawText(value, x - MarketConstants.TEMP_RECT.width() / 2, y, paint);
            }
        }
    }

    /**
     * Writes a count label on the left and a percent label on the right of each grid line.
     */
    private void drawYLabels(Canvas canvas, Paint paint, int height) {
        float rowH = height / 3f;
        // For max 90 and min 0, the left labels read 90, 60, 30 and 0.
        double interval = (maxValue - minValue) / 3f;
        paint.setTextSize(TrendStyle.getAxisTextSize(context));
        int baseMargin = TrendStyle.getBaseTextMargin(context);
        paint.setColor(TrendStyle.getSecondaryTextColor(context));
        paint.setStrokeWidth(1f);

        for (int i = 0; i < 4; i++) {
            // Alignment changes within each pass, so it is reset at the start of each iteration.
            paint.setTextAlign(Paint.Align.RIGHT);
            // The bottom label takes minValue directly instead of the last step, so it matches the
            // true minimum.
            double value = i < 3 ? maxValue - i * interval : minValue;

            String valueStr = FormatUtil.formatLargeNumber(value, 0) + unit;
            float y = i * rowH;
            paint.getTextBounds(valueStr, 0, valueStr.length(), MarketConstants.TEMP_RECT);
            canvas.drawText(valueStr, chartRect.left - baseMargin, y + MarketConstants.TEMP_RECT.height() / 2, paint);

            // Percent labels start baseMargin to the right of the chart, and the paint is left
            // with LEFT alignment.
            paint.setTextAlign(Paint.Align.LEFT);
            // The step is about one third, so the labels run 100%, 67%, 33%, 0%, matching the y3
            // mapping in drawCurves; on the last row the step lands just past 1, and the clamp
            // keeps that value from going below 0.
            String ratioStr = FormatUtil.formatPercent(Math.max(1.0 - i * 0.3333333432674408, 0.0), 0, false);
            paint.getTextBounds(ratioStr, 0, ratioStr.length(), MarketConstants.TEMP_RECT);
            canvas.drawText(ratioStr, chartRect.right + baseMargin, y + MarketConstants.TEMP_RECT.height() / 2, paint);
        }
    }

    /**
     * 绘制图例
     */
    private void drawLegend(Canvas canvas, Paint paint, int xIndex) {
        // Shows the values of the item picked by getItemAtPosition.
        MarketDayData.RatioItem item = getItemAtPosition(elements, xIndex);
        // With no item, a fresh RatioItem supplies the values shown, so the legend layout stays
        // the same.
        if (item == null) {
            item = new MarketDayData.RatioItem();
        }
        int itemMargin = TrendStyle.getTitleIconItemMargin(context);
        int textMargin = TrendStyle.getTitleIconTextMargin(context);
        int iconRadius = TrendStyle.getTitleIconRadius(context);
        int[] colors = {closeRateColor, upLimitColor, openColor};
        String[] titles = {context.getString(R.string.up_market_grail_fbqd_rate),
                context.getString(R.string.up_market_grail_fbqd_up_limit),
                context.getString(R.string.up_market_grail_fbqd_open_num)};
        // Order matches colors and titles: ratio, left count, then right count.
        String[] values = {FormatUtil.formatNumber(item.leftRatio), item.left + unit,item.right + unit};
        int fontSize = TrendStyle.getBaseTextSize(context);
        paint.setTextSize(fontSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // A negative baseline puts the legend marginTop above the chart; subtracting ascent - top
        // moves it to fit the font's full top extent.
        float baseline = -marginTop - (fm.ascent - fm.top);
        float startY = -marginTop - fontSize / 2;
        int startX = 0;
        // Each entry is a dot, a title and a value, and startX advances past each piece to keep
        // one row.
        for (int i = 0; i < colors.length; i++) {
            int cxValue = startX + iconRadius;
            paint.setColor(colors[i]);
            canvas.drawCircle(cxValue, startY, iconRadius, paint);
            startX = cxValue + iconRadius + textMargin;

            String text = titles[i];
            paint.getTextBounds(text, 0, text.length(), MarketConstants.TEMP_RECT);
            paint.setColor(TrendStyle.getBaseTextColor(context));
            canvas.drawText(text, startX, baseline, paint);
            startX += MarketConstants.TEMP_RECT.width() + textMargin;

            text = values[i];
            paint.setColor(colors[i]);
            paint.getTextBounds(text, 0, text.length(), MarketConstants.TEMP_RECT);
            canvas.drawText(text, startX, baseline, paint);
            startX += MarketConstants.TEMP_RECT.width() + itemMargin;
        }

    }

    /**
     * Shows an item by its short date.
     */
    @Override
    String formatItem(MarketDayData.RatioItem item) {
        return item != null ? MarketFormatter.formatDateShort(item.date) : null;
    }

    /**
     * Axis labels come from drawYLabels, so this returns null.
     */
    @Override
    String formatLabel(float value, int height) {
        return null;
    }

    @Override
    public int getDataType() {
        return 0;
    }
}
