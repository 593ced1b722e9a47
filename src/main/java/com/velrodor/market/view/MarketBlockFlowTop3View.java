/*
 * Draws a row of up to six bars for signed level values and opens a stock list when a bar is
 * touched. setData copies each level's name and value and records the largest absolute value.
 * onDraw scales every bar against that value, uses the up drawable for values of zero or more and
 * the down drawable for negative ones, writes names along the bottom and each value divided by 1E8
 * above its bar. With no data, fixed placeholder bars from a resource array are drawn instead. Bar
 * hit areas are recorded while drawing, so touch handling uses the layout from the last onDraw.
 */
package com.velrodor.market.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jalvotec.notes.R;
import com.velrodor.base.format.FormatUtil;
import com.velrodor.common.theme2.CommonUtils;
import com.velrodor.market.helper.MarketNavigator;
import com.velrodor.market.view.indicator.TrendStyle;
import com.velrodor.sdk.market.UPMarketData;
import com.velrodor.sdk.market.data.LevelItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 板块资金流向概览视图
 */

public class MarketBlockFlowTop3View extends View {

    /**
     * Sizes the lists and itemRects. onDraw also spaces six slots, with five gaps between them.
     */
    private static final int ITEM_COUNT = 6; // Item个数

    private Drawable placeholderDrawable; // 默认占位视图背景图片
    /**
     * Relative heights from resources, scaled so the tallest becomes candleMaxHeight.
     */
    private int[] placeholderHeights; // 默认占位视图高度
    private int maxPlaceholderHeight; // 默认占位视图最大高度

    private Drawable upDrawable; // 涨的背景
    private Drawable downDrawable; // 跌的背景
    private int candleWidth; // 蜡烛宽度
    private int marginWidth; // 侧间距
    private int candleMaxHeight; // 蜡烛最大高度
    /**
     * Distance from the bottom of the view to the baseline, leaving room for names below it.
     */
    private int baselineOffset; // 底间距

    private int nameColor; // 名称颜色
    private int valueColor; // 值颜色

    private int textPadding; // 文本间距

    private Paint paint;

    private List<TopItem> items = new ArrayList<>(ITEM_COUNT);
    /**
     * Largest absolute value in items; bar heights are proportional to it.
     */
    private double maxValue;
    private List<LevelItem> sourceData = new ArrayList<>(ITEM_COUNT);
    /**
     * Hit area of each bar and its label, filled by drawCandles.
     */
    private Rect[] itemRects = new Rect[ITEM_COUNT];

    /**
     * Reused on every tap to build the list passed to the stock list screen.
     */
    private ArrayList<UPMarketData> clickData = new ArrayList<>(ITEM_COUNT);


    public MarketBlockFlowTop3View(Context context) {
        this(context, null);
    }

    public MarketBlockFlowTop3View(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

	public MarketBlockFlowTop3View(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Resources res = context.getResources();

        placeholderHeights = res.getIntArray(R.array.up_market_block_top3_placeholder_candle_height);
        // Keeps the tallest placeholder height as the scale reference.
        for (int height : placeholderHeights) {
            maxPlaceholderHeight = Math.max(maxPlaceholderHeight, height);
        }
        placeholderDrawable = ContextCompat.getDrawable(context, R.drawable.up_market_top3_view_placeholder_candle);

        upDrawable = ContextCompat.getDrawable(context, R.drawable.up_market_zdfb_view_up_candle);
        downDrawable = ContextCompat.getDrawable(context, R.drawable.up_market_zdfb_view_down_candle);
        baselineOffset = res.getDimensionPixelOffset(R.dimen.up_market_block_top3_view_candle_width);
        candleWidth = res.getDimensionPixelOffset(R.dimen.up_market_block_top3_view_candle_width);
        marginWidth = res.getDimensionPixelOffset(R.dimen.up_market_block_top3_view_margin_width);
        candleMaxHeight = res.getDimensionPixelOffset(R.dimen.up_market_block_top3_view_candle_max_height);

        nameColor = ContextCompat.getColor(context, R.color.up_market_block_flow_top3_name_color);
        valueColor = ContextCompat.getColor(context, R.color.up_market_block_flow_top3_value_color);

        textPadding = TrendStyle.getBaseTextMargin(getContext());
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    /**
     * A null or empty list leaves items empty, so onDraw shows the placeholders. For values 3E8
     * and -5E8, maxValue becomes 5E8.
     */
    public void setData(List<LevelItem> levels) {
        items.clear();
        sourceData.clear();
        maxValue = 0;
        if(levels != null && !levels.isEmpty()) {
            sourceData.addAll(levels);
            for(LevelItem level : levels) {
                TopItem item = new TopItem();
                item.name = level.name;
                item.value = level.value;
                items.add(item);
                double max_value = level.value;
                if(level.value < 0) {
                    max_value = -level.value;
                }
                maxValue = CommonUtils.max(maxValue, max_value);
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Space left after six bars and two side margins, split into five gaps. For example, width
        // 600, candle 40 and margin 30 give (600 - 240 - 60) / 5 = 60, so bars start at 30, 130,
        // 230 and so on.
        int midSpace = (width - candleWidth * 6 - marginWidth * 2) / 5;
        if(items.isEmpty()) {
            drawPlaceholders(canvas, width, height, midSpace);
        } else {
            drawNames(canvas, width, height, midSpace);
            drawCandles(canvas, height, midSpace);
        }
    }

    private void drawNames(Canvas canvas, int width, int height, int midSpace) {
        paint.setStrokeWidth(1);
        paint.setColor(TrendStyle.getAxisLineColor(getContext()));
        canvas.drawLine(0, height - baselineOffset, width, height - baselineOffset, paint);

        paint.setColor(nameColor);
        paint.setTextSize(TrendStyle.getSmall2TextSize(getContext()));
        int startX = marginWidth;
        for(TopItem item : items) {
            String name = item.name;
            // Names longer than five characters are cut to four characters plus "...". A
            // five-character name is kept whole.
            if(!TextUtils.isEmpty(name) && name.length() > 5) {
                name = name.substring(0, 4) + "...";
            }
            float textWidth = paint.measureText(name, 0, name.length());
            // Centred under its bar, with the text baseline 3 px above the bottom of the view.
            canvas.drawText(name, startX + candleWidth / 2 - textWidth / 2, height - 3, paint);
            startX += candleWidth + midSpace;
        }
    }

    private void drawCandles(Canvas canvas, int height, int midSpace) {
        int startX = marginWidth;
        int bottom = height - baselineOffset - 1;
        // Pixels per unit of value. With candleMaxHeight 100 and maxValue 5E8, a value of 3E8
        // gives a 60 px bar.
        float ratio = (float) candleMaxHeight / (float) maxValue;

        paint.setColor(valueColor);
        paint.setTextSize(TrendStyle.getBaseTextSize(getContext()));
        for(int i = 0; i < items.size(); i++) {
            Drawable bgDrawable = upDrawable;
            double value = items.get(i).value;
            if(value < 0) {
                bgDrawable = downDrawable;
                value = -value;
            }
            // Each bar is at least 2 px tall. If its top would reach or pass the top of the view,
            // it collapses to zero height at the bottom.
            int top = (int) (bottom - Math.max(ratio * value, 2));
            if (top <= 0) {
                top = bottom;
            }
            // The signed value in units of 1E8 with precision 2, so a falling value keeps its
            // minus sign.
            String text = FormatUtil.formatNumber(items.get(i).value / 1E8, 2);
            float textWidth = paint.measureText(text, 0, text.length());
            float textHeight = -paint.ascent() + paint.descent();
            canvas.drawText(text, candleWidth / 2 + startX - textWidth / 2, top - textPadding, paint);
            // The hit area spans from the label's left edge to the bar's right edge, and from the
            // label's top down to the bar's bottom.
            itemRects[i] = new Rect((int) (startX + candleWidth / 2 - textWidth / 2), (int) (top - textHeight), startX + candleWidth, bottom);
            bgDrawable.setBounds(startX, top, startX + candleWidth, bottom);
            bgDrawable.draw(canvas);
            startX += candleWidth + midSpace;
        }
    }

    private void drawPlaceholders(Canvas canvas, int width, int height, int midSpace) {
        if (placeholderHeights == null || placeholderHeights.length == 0) {
            return;
        }

        paint.setStrokeWidth(1);
        paint.setColor(TrendStyle.getAxisLineColor(getContext()));
        canvas.drawLine(0, height - baselineOffset, width, height - baselineOffset, paint);

        int startX = marginWidth;
        int bottom = height - baselineOffset - 1;
        // Scales the tallest placeholder to candleMaxHeight.
        float ratio = candleMaxHeight / (float) maxPlaceholderHeight;
        for (int i = 0; i < placeholderHeights.length; i++) {
            float height2 = Math.max(placeholderHeights[i] * ratio, 2);
            int top = (int) (bottom - height2);
            placeholderDrawable.setBounds(startX, top, startX + candleWidth, bottom);
            placeholderDrawable.draw(canvas);
            startX += candleWidth + midSpace;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Reacts only to ACTION_DOWN, and only while real items exist, so placeholders cannot be
        // tapped.
        if(action == MotionEvent.ACTION_DOWN && !items.isEmpty()){
            int ind = -1;
            // The first area that contains the touch point wins.
            for(int i = 0; i < itemRects.length; i++) {
                if(itemRects[i] != null && itemRects[i].contains((int) event.getX(), (int) event.getY())) {
                    ind = i;
                    break;
                }
            }
            if(ind != -1) {
                clickData.clear();
                // Every source level is passed as a code pair, and the tapped index picks the
                // start position in that list.
                for (LevelItem item : sourceData) {
                    UPMarketData marketData = new UPMarketData();
                    marketData.setCode = item.setCode;
                    marketData.code = item.code;
                    clickData.add(marketData);
                }
                MarketNavigator.openStockList(getContext(), clickData, ind);
            }
        }
        return super.onTouchEvent(event);
    }

    final class TopItem {
        String name;
        double value;
    }

}
