/*
 * Plots two minute-by-minute money-flow series, buyAmount in the first color and sellAmount in the
 * second, over the trading sessions. onGroupData rebuilds elements from the incoming points and
 * pads every skipped minute with a copy of the previous point. It fills missing amounts, tracks
 * the value range over all points and builds the time-axis labels once from dataArray. drawContent
 * draws three-row grid lines and the curves across the whole series. drawLayers adds the legend
 * above the chart and the value and time labels around it.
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
import com.velrodor.market.grail.TrendMinutePoint;
import com.velrodor.market.helper.MarketFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 沪深港通资金流向View
 *
 */
public class HsgtFlowView extends TrendChartBase<TrendMinutePoint> {

    /**
     * Color of the buyAmount line and legend entry; szColor is used for sellAmount.
     */
    private int shColor;
    private int szColor;
    /**
     * Distance above the chart's top edge at which the legend is drawn.
     */
    private int marginTop;
    /**
     * Time-axis labels; they are built on the first data arrival and reused after that.
     */
    private final ArrayList<String> labels = new ArrayList<>();

    public HsgtFlowView(Context context, Callback callback) {
        super(context, callback, 0);
        shColor = ContextCompat.getColor(context, R.color.up_market_stock_hsgt_sh_color);
        szColor = ContextCompat.getColor(context, R.color.up_market_stock_hsgt_sz_color);
        marginTop = context.getResources().getDimensionPixelSize(R.dimen.up_market_grail_trend_view_margin_top);
    }

    /**
     * Unlike BiasView, the range here covers every point, not only a visible window.
     */
    @Override
    public void onGroupData(List<TrendMinutePoint> points) {
        super.onGroupData(points);
        elements.clear();
        maxValue = -Double.MAX_VALUE;
        minValue = Double.MAX_VALUE;

        // Minutes are counted from midnight, so 13 * 60 is 13:00 and 11 * 60 + 30 is 11:30.
        TrendMinutePoint prePoint = null;
        int len = points != null ? points.size() : 0;
        for (int i = 0; i < len; i++) {
            TrendMinutePoint point = points.get(i);
            // 因为港通代码缺少某些数据，所以需要补全所有点
            if (i > 0) {
                // The gap spans the midday break: minutes up to 11:30 are filled first, then
                // filling restarts from 13:00 so the break itself gets no points.
                if (point.minute >= 13 * 60 && prePoint.minute <= 11 * 60 + 30) {
                    // For a previous minute of 688, this adds fill points for 689 and 690.
                    fillGaps(prePoint.minute, 11 * 60 + 30 - prePoint.minute, prePoint);
                    // This adds point.minute - 780 fill points, at minutes 781 onwards.
                    fillGaps(13 * 60, point.minute - 13 * 60, prePoint);
                } else {
                    // Within one session the minutes in between are filled; for a previous minute
                    // of 600 and a current minute of 603, the gap is 3 and minutes 601 and 602 are
                    // added.
                    int gap = point.minute - prePoint.minute;
                    fillGaps(prePoint.minute, gap - 1, prePoint);
                }
            }
            // -Double.MAX_VALUE marks a missing amount; it takes the previous point's value (0 on the
            // first point) so it cannot drag the range down. The point object itself is changed.
            if(point.sellAmount == -Double.MAX_VALUE) {
                point.sellAmount = prePoint != null ? prePoint.sellAmount : 0d;
            }
            if(point.buyAmount == -Double.MAX_VALUE) {
                point.buyAmount = prePoint != null ? prePoint.buyAmount : 0d;
            }

            elements.add(point);

            // Fill points copy amounts from a point already counted here, so they cannot widen the
            // range.
            maxValue = Math.max(maxValue, point.buyAmount);
            maxValue = Math.max(maxValue, point.sellAmount);
            minValue = Math.min(minValue, point.buyAmount);
            minValue = Math.min(minValue, point.sellAmount);
            prePoint = point;
        }
        // With no points the seeds would remain, so both bounds fall back to 0.
        if (len == 0) {
            maxValue = 0d;
            minValue = 0d;
        }
        // The labels depend only on dataArray, not on the points, so building them on any call is
        // enough.
        buildLabels();
    }

    /**
     * Appends count points at minutes preMinute + 1 to preMinute + count, each holding the given
     * point's two amounts, which keeps both lines flat across the gap; a count of 0 or less adds
     * nothing.
     */
    private void fillGaps(int preMinute, int count, TrendMinutePoint point) {
        for (int j = 1; j <= count; j++) {
            TrendMinutePoint temp = new TrendMinutePoint();
            temp.minute = preMinute + j;
            temp.buyAmount = point.buyAmount;
            temp.sellAmount = point.sellAmount;
            elements.add(temp);
        }
    }

    /**
     * For ranges [a,b] and [c,d] in dataArray this yields the formatted labels "a", "b/c" and "d":
     * one label per range boundary, with each inner boundary joining the end of one range and the
     * start of the next.
     */
    private void buildLabels() {
        if (!labels.isEmpty()) {
            return;
        }

        StringBuilder builder = new StringBuilder();
        // Each dataArray row is read as a start at index 0 and an end at index 1.
        for (int i = 0; i < dataArray.length; i++) {
            if (i == 0) {
                labels.add(MarketFormatter.formatMinuteTime(dataArray[i][0]));
            } else {
                // The builder already holds the previous range's end, so the label becomes end "/"
                // start.
                builder.append("/").append(MarketFormatter.formatMinuteTime(dataArray[i][0]));
                labels.add(builder.toString());
                builder.setLength(0);
            }
            // The last range's end stands alone; any other end waits in the builder for the next
            // range's start.
            if (i == dataArray.length - 1) {
                labels.add(MarketFormatter.formatMinuteTime(dataArray[i][1]));
            } else {
                builder.append(MarketFormatter.formatMinuteTime(dataArray[i][1]));
            }
        }
    }

    /**
     * Text layers: legend, value axis, then time axis.
     */
    @Override
    public void drawLayers(Canvas canvas, Paint paint, int width, int height) {
        drawLegend(canvas, paint, width);
        drawYLabels(canvas, paint, height);
        drawXLabels(canvas, paint, width, height);
    }

    /**
     * Graphics layers: grid first, then curves on top.
     */
    @Override
    public void drawContent(Canvas canvas, Paint paint, int width, int height) {
        float itemWidth = getUnitWidth(width);
        drawGrid(canvas, paint, width, height);
        drawCurves(canvas, paint, itemWidth, height);
    }

    /**
     * Four horizontal lines at 0, h/3, 2h/3 and h, matching the four value labels.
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
     * Spreads the labels evenly across the width, below the chart's bottom edge.
     */
    private void drawXLabels(Canvas canvas, Paint paint, int width, int height) {
        paint.setTextSize(TrendStyle.getAxisTextSize(context));
        paint.setColor(TrendStyle.getSecondaryTextColor(context));
        // Text size and color are set even when there are no labels, so the paint is changed
        // either way.
        if (labels.isEmpty()) {
            return;
        }

        int margin = TrendStyle.getBaseTextMargin(context);
        for (int i = 0; i < labels.size(); i++) {
            String value = labels.get(i);
            paint.getTextBounds(value, 0, value.length(), MarketConstants.TEMP_RECT);
            // The baseline sits one margin plus one text height below the plot height.
            float y = height + margin + MarketConstants.TEMP_RECT.height();
            // The first label is left-aligned to the chart start and the last is right-aligned to
            // its end, so neither runs past the edges.
            if (i == 0) {
                canvas.drawText(value, chartRect.left, y, paint);
            } else if (i == labels.size() - 1) {
                canvas.drawText(value, chartRect.right - MarketConstants.TEMP_RECT.width(), y, paint);
            } else {
                // width and the label count are both ints, so the division drops any fraction
                // before the float conversion: width 301 with 3 labels gives 150.
                float splitW = width / (labels.size() - 1);
                float x = chartRect.left + splitW * i;
                canvas.drawText(value, x - MarketConstants.TEMP_RECT.width() / 2, y, paint);
            }
        }
    }

    /**
     * Writes four values from maxValue down to minValue in equal steps, each centered on its grid
     * line.
     */
    private void drawYLabels(Canvas canvas, Paint paint, int height) {
        float rowH = height / 3f;
        // For max 90 and min 0 the labels are 90, 60, 30 and 0.
        double interval = (maxValue - minValue) / 3f;
        paint.setTextSize(TrendStyle.getAxisTextSize(context));
        int baseMargin = TrendStyle.getBaseTextMargin(context);
        // Right alignment makes each label end baseMargin to the left of the chart.
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setColor(TrendStyle.getSecondaryTextColor(context));
        paint.setStrokeWidth(1f);

        for (int i = 0; i < 4; i++) {
            double value = maxValue - i * interval;
            String valueStr = FormatUtil.formatYi(value);
            paint.getTextBounds(valueStr, 0, valueStr.length(), MarketConstants.TEMP_RECT);
            canvas.drawText(valueStr, chartRect.left - baseMargin, i * rowH + MarketConstants.TEMP_RECT.height() / 2, paint);
        }
        // The paint is shared with other passes, so alignment is set back to LEFT afterward.
        paint.setTextAlign(Paint.Align.LEFT);
    }

    /**
     * 绘制图例
     */
    private void drawLegend(Canvas canvas, Paint paint, int xIndex) {
        // Shows the two amounts of the point picked by getItemAtPosition, or "--" when there is
        // none.
        TrendMinutePoint item = getItemAtPosition(elements, xIndex);
        int itemMargin = TrendStyle.getTitleIconItemMargin(context);
        int textMargin = TrendStyle.getTitleIconTextMargin(context);
        int iconRadius = TrendStyle.getTitleIconRadius(context);
        int[] colors = {shColor, szColor};
        String[] titles = {context.getString(R.string.up_market_grail_hsgt_sh_inflow),
                context.getString(R.string.up_market_grail_hsgt_sz_inflow)};
        String[] values = {item != null ? FormatUtil.formatLargeNumber(item.buyAmount) : "--",
                item != null ? FormatUtil.formatLargeNumber(item.sellAmount) : "--"};
        int fontSize = TrendStyle.getBaseTextSize(context);
        paint.setTextSize(fontSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // A negative baseline puts the text marginTop above the chart's top edge; subtracting
        // ascent - top moves it to fit the font's full top extent.
        float baseline = -marginTop - (fm.ascent - fm.top);
        // The colored dots are centered half a font size above that offset.
        float startY = -marginTop - fontSize / 2;
        int startX = 0;
        // Each entry is a dot, a title and a value, and startX advances past each piece so they
        // sit in one row.
        for (int i = 0; i < colors.length; i++) {
            int cxValue = startX + iconRadius;
            paint.setColor(colors[i]);
            canvas.drawCircle(cxValue, startY, iconRadius, paint);
            // The title starts textMargin past the dot's right edge.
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
     * Joins all elements from x = 0 in steps of itemWidth, with values mapped so maxValue lands at
     * y = 0.
     */
    private void drawCurves(Canvas canvas, Paint paint, float itemWidth, int height) {
        double heightRatio = getValueRatio(height);
        paint.setStrokeWidth(3f);
        PointF prePoint1 = new PointF();
        PointF prePoint2 = new PointF();
        prices.clear();
        // prices is cleared and refilled with each point's x position, one entry per element.
        float xValue = 0;
        int count = elements.size();
        for (int i = 0; i < count; i++) {
            TrendMinutePoint point = elements.get(i);
            float y1 = (float) ((maxValue - point.buyAmount) * heightRatio);
            float y2 = (float) ((maxValue - point.sellAmount) * heightRatio);
            if (i > 0) {
                paint.setColor(shColor);
                canvas.drawLine(prePoint1.x, prePoint1.y, xValue, y1, paint);
                paint.setColor(szColor);
                canvas.drawLine(prePoint2.x, prePoint2.y, xValue, y2, paint);            }
            prePoint1.set(xValue, y1);
            prePoint2.set(xValue, y2);

            prices.add(xValue);
            xValue += itemWidth;
        }
    }

    /**
     * Shows a point's time as its minute of the day.
     */
    @Override
    String formatItem(TrendMinutePoint item) {
        return item != null ? MarketFormatter.formatMinuteTime((short)item.minute) : null;
    }

    /**
     * Value labels come from drawYLabels, so this returns null.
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
