/*
 * Draws a daily chart with two lines, one for each DailyItem's value and one for its rate, sharing
 * the x axis but scaled against separate ranges. onExtraData must run before drawing, because it
 * loads elements and computes the min/max ranges that every drawing method reads. drawContent
 * paints the grid and both lines, and drawLayers adds the legend above the origin, value ticks
 * left of chartRect, rate ticks right of it, and the first and last item names below. One Paint
 * passes through every step, so each step sets the color, size or alignment it needs.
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
import com.velrodor.market.grail.DailyItem;

import java.util.List;

/**
 * 两融余额
 */
public class RzrqBalanceView extends TrendChartBase<DailyItem> {
    /**
     * Number of point slots across the width; getUnitWidth divides by the 29 gaps between 30
     * points.
     */
    private static final int POINT_COUNT = 30;

    /**
     * Stroke colors for the value line and the rate line; the legend reuses them for its dots and
     * value texts.
     */
    private int balanceDiffColor;
    private int shIndexColor;

    private int marginTop;

    /**
     * Range of item.rate, kept apart from maxValue/minValue so the rate line gets its own vertical
     * scale and its own right-hand ticks.
     */
    private double maxIndex;
    private double minIndex;

    public RzrqBalanceView(Context context, Callback callback) {
        super(context, callback, 0);
        balanceDiffColor = ContextCompat.getColor(context, R.color.up_market_stock_rzrq_balance_diff_color);
        shIndexColor = ContextCompat.getColor(context, R.color.up_market_stock_rzrq_sh_index_color);

        marginTop = context.getResources().getDimensionPixelSize(R.dimen.up_market_grail_trend_view_margin_top);
    }

    @Override
    public int getDataType() {
        return 0;
    }

    @Override
    public void onExtraData(List<DailyItem> data) {
        // Null or empty input is ignored, so the previous elements and ranges remain and the chart
        // keeps showing the old data.
        if (data == null || data.isEmpty()) {
            return;
        }
        elements.clear();
        elements.addAll(data);

        // Bounds start at opposite extremes so the first item sets both; with a single item, max
        // equals min for each series.
        maxIndex = -Double.MAX_VALUE;
        maxValue = -Double.MAX_VALUE;
        minIndex = Double.MAX_VALUE;
        minValue = Double.MAX_VALUE;

        for (DailyItem item : data) {
            maxValue = Math.max(maxValue, item.value);
            minValue = Math.min(minValue, item.value);

            maxIndex = Math.max(maxIndex, item.rate);
            minIndex = Math.min(minIndex, item.rate);
        }
    }

    @Override
    public void drawLayers(Canvas g, Paint paint, int width, int height) {
        drawLegend(g, paint, width);

        drawAxisLabels(g, paint, height);

        drawEndLabels(g, paint, width, height);
    }

    @Override
    public void drawContent(Canvas g, Paint paint, int width, int height) {
        float unitW = getUnitWidth(width);

        drawGrid(g, paint, width, height);

        drawLines(g, paint, unitW, height);
    }

    private void drawGrid(Canvas g, Paint paint, int width, int height) {
        // Four lines at 0, h/3, 2h/3 and h split the height into three equal bands, which line up
        // with the four tick labels from drawAxisLabels.
        final float singleHeight = (float)height / 3;

        paint.setColor(TrendStyle.getAxisLineColor(context));
        paint.setStrokeWidth(1);

        for (int i = 0; i < 4; i++) {
            float y = i * singleHeight;
            g.drawLine(0f, y, width, y, paint);
        }
    }

    private void drawAxisLabels(Canvas g, Paint paint, int height) {
        final float maxMinHeight = (float)height / 3;
        final double maxMinStep = (maxValue - minValue) / 3;
        final double maxMinIndexStep = (maxIndex - minIndex) / 3;

        paint.setTextSize(TrendStyle.getAxisTextSize(context));
        int margin = TrendStyle.getBaseTextMargin(context);

        paint.setColor(TrendStyle.getSecondaryTextColor(context));
        paint.setStrokeWidth(1);

        for (int i = 0; i < 4; i++) {
            paint.setTextAlign(Paint.Align.RIGHT);
            // The bottom tick takes minValue directly instead of max - 3 * step, so rounding
            // cannot move it; for example, max 90 and min 30 give step 20 and labels 90, 70, 50,
            // 30.
            double val = i < 3 ? (maxValue - i * maxMinStep) : minValue;
            String text = FormatUtil.formatLargeNumber(val, 0);
            float y = maxMinHeight * i;
            paint.getTextBounds(text, 0, text.length(), MarketConstants.TEMP_RECT);
            // Adding half the measured text height centres the label vertically on its grid line;
            // right alignment makes it end one margin left of chartRect.
            g.drawText(text, chartRect.left - margin, y + MarketConstants.TEMP_RECT.height() / 2, paint);

            paint.setTextAlign(Paint.Align.LEFT);
            val = i < 3 ? (maxIndex - i * maxMinIndexStep) : minIndex;
            text = FormatUtil.formatLargeNumber(val, 0);
            paint.getTextBounds(text, 0, text.length(), MarketConstants.TEMP_RECT);
            g.drawText(text, chartRect.right + margin, y + MarketConstants.TEMP_RECT.height() / 2, paint);
        }
    }

    private void drawEndLabels(Canvas g, Paint paint, int width, int height) {
        if (elements.size() <= 1) {
            return;
        }

        paint.setTextSize(TrendStyle.getAxisTextSize(context));
        paint.setColor(TrendStyle.getSecondaryTextColor(context));

        int margin = TrendStyle.getBaseTextMargin(context);

        String startLabel = elements.get(0).name;
        paint.getTextBounds(startLabel, 0, startLabel.length(), MarketConstants.TEMP_RECT);
        // The baseline sits below the drawing height by the start name's text height plus margin,
        // and the end name reuses it.
        float textY = height + MarketConstants.TEMP_RECT.height() + margin;
        g.drawText(startLabel, chartRect.left, textY, paint);

        String endLabel = elements.get(elements.size() - 1).name;
        paint.getTextBounds(endLabel, 0, endLabel.length(), MarketConstants.TEMP_RECT);
        // Subtracting the measured width ends the name at chartRect.right; this works only while
        // the paint is left-aligned, as drawAxisLabels leaves it when drawLayers runs that step
        // first.
        g.drawText(endLabel, chartRect.right - MarketConstants.TEMP_RECT.width(), textY, paint);
    }

    private void drawLines(Canvas g, Paint paint, float itemW, int height) {
        double valueY = getValueRatio(height);
        // Pixels per rate unit; a zero range gives 0, so every rate point falls on y = 0 rather
        // than dividing by zero.
        double indexY = (maxIndex - minIndex) == 0 ? 0 : height  / (maxIndex - minIndex);

        paint.setStrokeWidth(TrendStyle.LINE_WIDTH);

        PointF sPoint = new PointF();
        PointF ePoint = new PointF();
        // The first point sits half of one slot plus the item margin in from the left; each later
        // point moves right by itemW.
        float cx = (itemW + getItemMargin()) / 2;

        prices.clear();
        final int count = elements.size();
        for (int i = 0; i < count; i++) {
            DailyItem item = elements.get(i);
            // Each series maps its maximum to y = 0 and its minimum to the bottom; for example,
            // rates 3000 to 4000 on height 300 give 0.3 px per unit, so rate 3500 lands at y 150.
            float y = (float) ((maxValue - item.value) * valueY);
            float indexYPos = (float) ((maxIndex - item.rate) * indexY);
            // Each segment joins the previous point to this one, so the first item only sets the
            // start points. Its x also goes into prices, which is cleared and rebuilt on every
            // draw.
            if (i > 0) {
                paint.setColor(balanceDiffColor);
                g.drawLine(sPoint.x, sPoint.y, cx, y, paint);

                paint.setColor(shIndexColor);
                g.drawLine(ePoint.x, ePoint.y, cx, indexYPos, paint);
            }
            sPoint.set(cx, y);
            ePoint.set(cx, indexYPos);

            prices.add(cx);
            cx += itemW;
        }
    }

    private void drawLegend(Canvas g, Paint paint, int width) {
        final DailyItem item = getItemAtPosition(elements, width);
        // If no item is found for the position, a blank DailyItem keeps the legend drawn with
        // default values.
        DailyItem legendItem = item != null ? item : new DailyItem();

        final int itemMargin = TrendStyle.getTitleIconItemMargin(context);
        final int textMargin = TrendStyle.getTitleIconTextMargin(context);
        final int radius = TrendStyle.getTitleIconRadius(context);

        final int[] colors = {balanceDiffColor, shIndexColor};

        final String[] labels = {context.getString(R.string.up_market_grail_rzrq_balance_diff), context.getString(R.string.up_market_grail_rzrq_sh_index)};
        final String[] values = {FormatUtil.formatLargeNumber(legendItem.value), FormatUtil.formatNumber(legendItem.rate, 2)};

        int textSize = TrendStyle.getBaseTextSize(context);
        paint.setTextSize(textSize);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Both y values are negative, which puts the legend above the drawing origin by at least
        // marginTop; ascent minus top lifts the baseline by the font's extra space above the
        // ascent.
        float textY = - marginTop - (fontMetrics.ascent - fontMetrics.top);
        float cicrleY = - marginTop - textSize / 2;

        // Each entry is a dot, a label and a value in the series color; left then moves past the
        // value plus itemMargin. TEMP_RECT is shared scratch space, so each width is read straight
        // after its own getTextBounds call.
        for (int i = 0, left = 0; i < colors.length; i++) {
            // draw circle
            int x = left + radius;

            paint.setColor(colors[i]);
            g.drawCircle(x, cicrleY, radius, paint);

            // draw label
            String item_i = labels[i];
            paint.getTextBounds(item_i, 0, item_i.length(), MarketConstants.TEMP_RECT);
            x += radius + textMargin;

            paint.setColor(TrendStyle.getBaseTextColor(context));
            g.drawText(item_i, x, textY, paint);

            // draw value
            x += MarketConstants.TEMP_RECT.width() + textMargin;
            item_i = values[i];
            paint.setColor(colors[i]);
            paint.getTextBounds(item_i, 0, item_i.length(), MarketConstants.TEMP_RECT);
            g.drawText(item_i, x, textY, paint);

            left = x + MarketConstants.TEMP_RECT.width() + itemMargin;
        }
    }

    @Override
    float getUnitWidth(int width) {
        // Integer division happens before the float conversion: width 1000 gives 34 (1000 / 29
        // truncated), so the last point can fall short of the right edge.
        return width / (POINT_COUNT - 1);
    }

    @Override
    String formatLabel(float v, int pos) {
        return null;
    }

    @Override
    String formatItem(DailyItem item) {
        if (item == null) {
            return null;
        }
        return item.name;
    }
}
