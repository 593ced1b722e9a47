/*
 * Draws a daily bar chart: a legend row across the top, a five-band value axis on the left, one
 * bar per item with its amount above it, and a date under each bar. setData copies the items and
 * rounds their largest amount up to a tidy axis top, stored in maxValue, which every draw step
 * scales against. onDraw then runs the four draw helpers in turn. The helpers share one Paint and
 * the scratch rectangle MarketConstants.TEMP_RECT, so each one sets its own text size, color and
 * alignment before it measures or draws.
 */
package com.velrodor.market.grail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.jalvotec.notes.R;
import com.velrodor.base.format.DateUtil;
import com.velrodor.base.format.FormatUtil;
import com.velrodor.common.theme2.ColorUtils;
import com.velrodor.market.MarketConstants;
import com.velrodor.market.view.indicator.TrendStyle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 按日期绘制柱状图，顶部显示总额与环比
 */
public class MarketXSJJView extends View {

    private static final int AXIS_TICK_COUNT = 6;

    private Paint paint;

    /**
     * Bars in the order given to setData; the first item also feeds the legend.
     */
    private List<CapitalFlowItem> items = new ArrayList<>();
    private Drawable upCandle;
    /**
     * Axis top computed by setData; it stays zero until data arrives, or when all amounts are too
     * small, and then the bar and date helpers draw nothing.
     */
    private double maxValue;
    private int candleWidth;
    private int candleMarginLeft;
    /**
     * Space below the plot that holds the date labels.
     */
    private int marginBottom;
    /**
     * Width of the label column left of the plot; grid lines and bars start at this x.
     */
    private int leftTextWidth;
    /**
     * Height reserved above the plot for the legend; the top grid line sits at this y.
     */
    private int topTextHeight;

    public MarketXSJJView(Context context) {
        this(context, null);
    }

    public MarketXSJJView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarketXSJJView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setAntiAlias(true);
        upCandle = ContextCompat.getDrawable(context, R.drawable.up_market_zdfb_view_up_candle);
        candleWidth = context.getResources().getDimensionPixelOffset(R.dimen.up_market_xsjj_view_candle_width);
        candleMarginLeft = context.getResources().getDimensionPixelOffset(R.dimen.up_market_xsjj_view_candle_margin_left);
        marginBottom = context.getResources().getDimensionPixelOffset(R.dimen.up_market_zdfb_view_alias_margin_bottom);
        leftTextWidth = getResources().getDimensionPixelOffset(R.dimen.up_market_fbqd_trend_view_left_text_width);
        topTextHeight = getResources().getDimensionPixelOffset(R.dimen.up_market_trend_view_top_text_height);
    }

    /**
     * 设置数据
     *
     * @param data 每日数据列表
     */
    public void setData(List<CapitalFlowItem> data) {
        // Null or empty input is ignored and leaves the previous items and scale in place.
        if (data == null || data.isEmpty()) {
            return;
        }
        items.clear();
        items.addAll(data);
        // Because the scan starts at zero, negative amounts never pull the scale below zero.
        maxValue = 0;
        for (CapitalFlowItem item : data) {
            maxValue = Math.max(item.amount, maxValue);
        }
        // Amounts above one hundred million are scaled in units of 1e8, and all others in units of
        // 1e4.
        long divide = maxValue > 100000000L ? 100000000L : 10000L;
        // Adds 16% headroom, then keeps only the whole number of units.
        int maxInteger = (int) Math.floor(maxValue * 1.16 / divide);
        // Ceiling division by five, so each of the five axis bands covers a whole number of units.
        int div = maxInteger / 5 + (maxInteger % 5 == 0 ? 0 : 1);
        // For a largest amount of 3.2e8: 3.2 * 1.16 = 3.712, floored to 3, rounded up to 5, giving
        // 5e8. A largest amount of 8000 gives 0.928, floored to 0, so maxValue becomes 0.
        maxValue = div * 5 * divide;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();

        // The date and bar helpers get the width minus the label column, while the axis gets the
        // full width and only the plot height between the legend and the date row.
        drawLegend(canvas, paint);
        drawDateLabels(canvas, width - leftTextWidth, height, paint);
        drawYAxis(canvas, width, height - topTextHeight - marginBottom, paint);
        drawCandles(canvas, width - leftTextWidth, height, paint);
    }

    private void drawLegend(Canvas canvas, Paint paint) {
        Context context = getContext();
        int iconTextMargin = TrendStyle.getTitleIconTextMargin(context);
        paint.setTextSize(TrendStyle.getBaseTextSize(context));

        // The legend reads the first item of the list; with no items both values show "--".
        CapitalFlowItem lastData = items.size() > 0 ? items.get(0) : null;
        // The total always uses the rise color; the ratio switches to the fall color at zero or
        // below.
        int[] legendColors = new int[]{
                ColorUtils.getRiseColor(context),
                lastData != null && lastData.ratio > 0 ? ColorUtils.getRiseColor(context) : ColorUtils.getFallColor(context)
        };
        String[] legendTitles = new String[]{
                context.getString(R.string.up_market_grail_xsjj_title_sum_price),
                context.getString(R.string.up_market_grail_xsjj_title_ring_ratio)
        };
        String[] legendTexts = new String[]{
                lastData != null ? lastData.label : "--",
                lastData != null ? FormatUtil.formatPercent(lastData.ratio, true) : "--"
        };

        float textX = 0;
        for (int i = 0; i < legendColors.length; i++) {
            String title = legendTitles[i];
            paint.getTextBounds(title, 0, title.length(), MarketConstants.TEMP_RECT);
            // Using the title's measured height as the baseline puts the row's top near y = 0, and
            // the value reuses this baseline so both sit on one line.
            int textY = MarketConstants.TEMP_RECT.height();
            paint.setColor(TrendStyle.getBaseTextColor(context));
            canvas.drawText(title, textX, textY, paint);
            // After each title and each value the pen moves right by that text's measured width
            // plus the icon-text margin.
            textX += MarketConstants.TEMP_RECT.width() + iconTextMargin;

            String value = legendTexts[i];
            paint.setColor(legendColors[i]);
            paint.getTextBounds(value, 0, value.length(), MarketConstants.TEMP_RECT);
            canvas.drawText(value, textX, textY, paint);
            textX += MarketConstants.TEMP_RECT.width() + iconTextMargin;
        }
    }

    private void drawYAxis(Canvas canvas, int width, int height, Paint paint) {
        // Five bands give six grid lines, running from maxValue at the top down to zero at the
        // bottom; with maxValue 5e8 the labels read 5e8, 4e8, and so on down to 0.
        float itemHeight = height / 5f;
        double itemValue = maxValue / 5.0;
        paint.setTextSize(TrendStyle.getAxisTextSize(getContext()));
        int axisTextMargin = TrendStyle.getBaseTextMargin(getContext());
        paint.setStrokeWidth(1.0f);
        paint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i < AXIS_TICK_COUNT; i++) {
            // The last line is set to zero directly instead of being computed from the step.
            double value = i < 5 ? maxValue - i * itemValue : 0;
            String valueText = FormatUtil.formatNumber(value, 0);
            float y = topTextHeight + i * itemHeight;

            paint.setColor(TrendStyle.getAxisLineColor(getContext()));
            canvas.drawLine(leftTextWidth, y, width, y, paint);

            paint.getTextBounds(valueText, 0, valueText.length(), MarketConstants.TEMP_RECT);
            paint.setColor(TrendStyle.getSecondaryTextColor(getContext()));
            // Labels are right-aligned against the label column and centered vertically on their
            // grid line.
            canvas.drawText(valueText, leftTextWidth - axisTextMargin, y + MarketConstants.TEMP_RECT.height() / 2, paint);
        }
        // The Paint is shared, so alignment goes back to LEFT for the helpers that position text
        // from its left edge.
        paint.setTextAlign(Paint.Align.LEFT);
    }

    private void drawCandles(Canvas canvas, int width, int height, Paint paint) {
        if (maxValue == 0) {
            return;
        }

        // The free width left after both side margins and all candles is spread across the gaps
        // between candles. A single item uses a divisor of one here, and the integer arithmetic also
        // drops any fraction of a pixel. This must match drawDateLabels so each date sits under
        // its candle.
        final float itemWidth = (width - candleMarginLeft * 2 - candleWidth * items.size()) / Math.max(items.size() - 1, 1);

        int bottom = height - marginBottom - 1;
        // Pixels per unit, chosen so that an amount equal to maxValue reaches the top grid line;
        // bottom sits one pixel above the date-row margin.
        float scale = (height - topTextHeight - marginBottom) / (float) maxValue;
        int axisTextMargin = TrendStyle.getBaseTextMargin(getContext());
        int x = leftTextWidth + candleMarginLeft;

        paint.setTextSize(TrendStyle.getSmallTextSize(getContext()));
        paint.setColor(TrendStyle.getSecondaryTextColor(getContext()));
        for (int i = 0; i < items.size(); i++) {
            CapitalFlowItem data = items.get(i);

            // Bars are at least 2 px tall, so zero or negative amounts still show a stub.
            double candleHeight = Math.max(scale * data.amount, 2.0);
            int top = (int) (bottom - candleHeight);
            upCandle.setBounds(x, top, x + candleWidth, bottom);
            upCandle.draw(canvas);

            String value = FormatUtil.formatNumber(data.amount, 2);
            float textWidth = this.paint.measureText(value, 0, value.length());
            // The amount is centered over its bar, one text margin above the bar's top.
            canvas.drawText(value, x + candleWidth / 2 - textWidth / 2, top - axisTextMargin, this.paint);
            x += candleWidth + itemWidth;
        }
    }

    private void drawDateLabels(Canvas canvas, int width, int height, Paint paint) {
        // Uses the same zero test as drawCandles, so dates never appear without bars.
        if (maxValue == 0) {
            return;
        }

        final float itemWidth = (width - candleMarginLeft * 2 - candleWidth * items.size()) / Math.max(items.size() - 1, 1);

        int bottom = height - marginBottom - 1;
        int axisTextMargin = TrendStyle.getBaseTextMargin(getContext());
        int x = leftTextWidth + candleMarginLeft;

        paint.setTextSize(TrendStyle.getAxisTextSize(getContext()));
        paint.setColor(TrendStyle.getSecondaryTextColor(getContext()));
        for (int i = 0; i < items.size(); i++) {
            CapitalFlowItem data = items.get(i);
            String text = DateUtil.formatDate(data.timestamp);
            paint.getTextBounds(text, 0, text.length(), MarketConstants.TEMP_RECT);
            // Each date is centered under its bar, with its top one text margin below the plot
            // bottom.
            canvas.drawText(text, x + candleWidth / 2 - MarketConstants.TEMP_RECT.width() / 2, bottom + axisTextMargin + MarketConstants.TEMP_RECT.height(), paint);

            x += candleWidth + itemWidth;
        }
    }
}
