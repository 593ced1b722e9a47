/*
 * Draws a twelve-bar distribution chart for one day: six fall levels on the left and six rise
 * levels on the right, each labeled with its count, under a legend of total rise and fall counts
 * and over a baseline with category labels. setData takes the first board-level entry, copies its
 * twelve level counts in order, and rounds the largest up to a multiple of 200 in maxValue. onDraw
 * computes one horizontal step and passes it to both the grid and bar helpers, so labels and bars
 * advance together.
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
import com.velrodor.base.format.FormatUtil;
import com.velrodor.common.theme2.ColorUtils;
import com.velrodor.market.MarketConstants;
import com.velrodor.sdk.market.data.MarketDayData;
import com.velrodor.market.view.indicator.TrendStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * 涨跌分布图
 */
public class MarketZDFBView extends View {

    private static final int BAR_COUNT = 12;

    /**
     * Category labels from a string array resource; their count sets the horizontal step in
     * onDraw.
     */
    private String[] xAxisLabels;
    /**
     * Counts from fallLevel6 through riseLevel6; index 6 onward holds the rise levels.
     */
    private List<Integer> values = new ArrayList<>(BAR_COUNT);
    private Drawable upCandle;
    private Drawable downCandle;
    private int marginBottom;
    /**
     * Axis top; once data is set it is at least 200 and a multiple of 200.
     */
    private int maxValue;
    private int candleWidth;
    /**
     * Height in pixels of a bar whose count equals maxValue.
     */
    private int candleMaxHeight;
    /**
     * First board-level entry of the latest data; it is null until then, which makes the legend
     * show "--".
     */
    private MarketDayData.BoardLevelItem currentDay;
    private Paint paint;

    public MarketZDFBView(Context context) {
        this(context, null);
    }

    public MarketZDFBView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarketZDFBView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        xAxisLabels = context.getResources().getStringArray(R.array.up_market_zdfb_view_x_alias_list);
        upCandle = ContextCompat.getDrawable(context, R.drawable.up_market_zdfb_view_up_candle);
        downCandle = ContextCompat.getDrawable(context, R.drawable.up_market_zdfb_view_down_candle);
        marginBottom = context.getResources().getDimensionPixelOffset(R.dimen.up_market_zdfb_view_alias_margin_bottom);
        candleWidth = context.getResources().getDimensionPixelOffset(R.dimen.up_market_zdfb_view_candle_width);
        candleMaxHeight = context.getResources().getDimensionPixelOffset(R.dimen.up_market_zdfb_view_candle_max_height);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    /**
     * 设置数据
     *
     * @param data 涨跌分布数据
     */
    public void setData(MarketDayData data) {
        // Data without board levels changes nothing but still triggers a redraw.
        if (data != null && data.boardLevels != null && !data.boardLevels.isEmpty()) {
            currentDay = data.boardLevels.get(0);
            values.clear();
            maxValue = 200;
            // This order fixes the left-to-right bar order and the color split in drawBars.
            values.add(currentDay.fallLevel6);
            values.add(currentDay.fallLevel5);
            values.add(currentDay.fallLevel4);
            values.add(currentDay.fallLevel3);
            values.add(currentDay.fallLevel2);
            values.add(currentDay.fallLevel1);
            values.add(currentDay.riseLevel1);
            values.add(currentDay.riseLevel2);
            values.add(currentDay.riseLevel3);
            values.add(currentDay.riseLevel4);
            values.add(currentDay.riseLevel5);
            values.add(currentDay.riseLevel6);
            for (int i = 0; i < values.size(); i++) {
                maxValue = Math.max(maxValue, values.get(i));
            }
            // Rounds up to a multiple of 200: a largest count of 450 gives ceil(2.25) = 3, so 600,
            // and anything up to 200 stays 200.
            maxValue = (int) Math.ceil(maxValue / 200f) * 200;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Fourteen bar widths are reserved, the twelve bars plus one width at each end, and the
        // rest is split by the label count. A 720 px view with 30 px bars and twelve labels gives
        // (720 - 420) / 12 = 25 px.
        int intervalPx = (width - candleWidth * 14) / xAxisLabels.length;

        drawLegend(canvas, paint);
        drawGridAndLabels(canvas, width, height, intervalPx);
        drawBars(canvas, height, intervalPx);
    }

    private void drawLegend(Canvas canvas, Paint paint) {
        Context context = getContext();
        int groupMargin = TrendStyle.getTitleIconItemMargin(context);
        int iconTextMargin = TrendStyle.getTitleIconTextMargin(context);
        paint.setTextSize(TrendStyle.getBaseTextSize(context));

        int[] legendColors = new int[]{ColorUtils.getRiseColor(context), ColorUtils.getFallColor(context)};
        String[] legendTitles = new String[]{
                context.getString(R.string.up_market_grail_zdfb_zf),
                context.getString(R.string.up_market_grail_zdfb_df)
        };
        String[] legendTexts = new String[]{
                currentDay != null ? context.getString(R.string.up_market_grail_zdfb_num_unit, currentDay.riseCount) : "--",
                currentDay != null ? context.getString(R.string.up_market_grail_zdfb_num_unit, currentDay.fallCount) : "--"
        };

        float textX = 0;
        for (int i = 0; i < legendColors.length; i++) {
            String title = legendTitles[i];
            paint.getTextBounds(title, 0, title.length(), MarketConstants.TEMP_RECT);
            int textY = MarketConstants.TEMP_RECT.height();
            paint.setColor(TrendStyle.getBaseTextColor(context));
            canvas.drawText(title, textX, textY, paint);
            textX += MarketConstants.TEMP_RECT.width() + iconTextMargin;

            String value = legendTexts[i];
            paint.setColor(legendColors[i]);
            paint.getTextBounds(value, 0, value.length(), MarketConstants.TEMP_RECT);
            canvas.drawText(value, textX, textY, paint);
            // Unlike the gap after a title, the gap after each value uses the item margin, which
            // separates the rise pair from the fall pair.
            textX += MarketConstants.TEMP_RECT.width() + groupMargin;
        }
    }

    private void drawGridAndLabels(Canvas canvas, int width, int height, int intervalPx) {
        paint.setStrokeWidth(1.0f);
        paint.setColor(TrendStyle.getAxisLineColor(getContext()));
        // A 1 px baseline sits marginBottom above the view's bottom, and the labels go in the
        // margin below it.
        canvas.drawLine(0, height - marginBottom, width, height - marginBottom, paint);

        paint.setColor(TrendStyle.getSecondaryTextColor(getContext()));
        paint.setTextSize(TrendStyle.getSmall2TextSize(getContext()));
        // Labels start one bar width to the right of the first bar's left edge, since bars start
        // at candleWidth, and advance by the same step as the bars. Their baseline sits 5 px above
        // the view's bottom.
        int x = candleWidth * 2;
        for (String label : xAxisLabels) {
            canvas.drawText(label, x, height - 5, paint);
            x += candleWidth + intervalPx;
        }
    }

    private void drawBars(Canvas canvas, int height, int intervalPx) {
        int bottom = height - marginBottom - 1;// 下面减着1, 是因为bottom线的宽度为1
        // Example: maxValue 600 and candleMaxHeight 120 give 0.2 px per count, so a count of 450
        // draws a bar 90 px tall.
        float scale = candleMaxHeight / (float) maxValue;
        int axisTextMargin = TrendStyle.getBaseTextMargin(getContext());
        int x = candleWidth;

        paint.setTextSize(TrendStyle.getSmallTextSize(getContext()));
        paint.setColor(TrendStyle.getBaseTextColor(getContext()));
        for (int i = 0; i < values.size(); i++) {
            int dataValue = values.get(i);
            // Positive counts draw at least 2 px tall; zero or less gives a flat bar with its
            // label just above the baseline.
            int top = dataValue > 0 ? (int) (bottom - Math.max(dataValue * scale, 2f)) : bottom;
            // The first six values are fall levels and use the down drawable; the rest use the up
            // drawable.
            Drawable candle = i >= 6 ? upCandle : downCandle;
            candle.setBounds(x, top, x + candleWidth, bottom);
            candle.draw(canvas);
            String value = FormatUtil.formatCount(dataValue);
            float textWidth = paint.measureText(value, 0, value.length());
            // Each count is centered above its bar, one text margin over the bar's top.
            canvas.drawText(value, x + candleWidth / 2 - textWidth / 2, top - axisTextMargin, paint);
            x += candleWidth + intervalPx;
        }
    }
}
