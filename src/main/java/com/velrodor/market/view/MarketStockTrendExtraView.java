/*
 * Draws one row of optional-label and value pairs across the view's width, spaced evenly. It steps
 * the text size down when the items don't fit. setItemList copies the items and measures them
 * against the current width. onMeasure measures only when that has not happened yet, for example
 * when items arrive before layout. measureItems fills the width lists, the tallest text height and
 * the gap that onDraw then uses to place text left to right. In the landscape stock screen the
 * large size is kept whatever the fit.
 */
package com.velrodor.market.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.jalvotec.notes.R;
import com.velrodor.common.theme2.FontUtils;
import com.velrodor.market.MarketConstants;
import com.velrodor.market.helper.MarketFormatter;
import com.velrodor.market.view.indicator.TrendStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * 个股分时页面的附加信息
 */
public class MarketStockTrendExtraView extends View {

    /**
     * Pixels added after each label to separate it from its value.
     */
    private static final int ITEM_PADDING = 3;
    private final int baseTextColor = getResources().getColor(R.color.up_market_stock_trend_base_text_color);
    /**
     * Index i of each width list belongs to item i. All three are rebuilt together by
     * measureItems.
     */
    private final List<TrendItem> items = new ArrayList<>();
    private final ArrayList<Integer> labelWidths = new ArrayList<>();
    private final ArrayList<Integer> valueWidths = new ArrayList<>();
    /**
     * Space placed after each value. Negative when the texts are wider than the view, and then
     * items overlap.
     */
    private float itemGap;
    private Paint paint;
    private int maxTextHeight;
    private int bigTextSize;
    /**
     * True in the landscape stock screen, where the text is never shrunk.
     */
    private final boolean compactLayout;

    public MarketStockTrendExtraView(Context context) {
        this(context, null);
    }

    public MarketStockTrendExtraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        compactLayout = MarketFormatter.isStockLandActivity(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        bigTextSize = getResources().getDimensionPixelSize(R.dimen.up_market_stock_trend_big_text_size);
        // The paint is created only here, so measuring and drawing need the view to have been
        // inflated first.
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTypeface(FontUtils.getMediumTypeface(getContext()));
        paint.setTextSize(bigTextSize);
    }

    public void setItemList(List<TrendItem> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        adjustTextSize(getWidth());
        invalidate();
    }

    private void adjustTextSize(int width) {
        // An unlaid-out view (width 0) or no items is skipped. onMeasure retries later while the
        // width lists are empty.
        if (width == 0 || items.isEmpty()) {
            return;
        }

        // Starts from the large size each time, so text can grow back when later items fit better.
        paint.setTextSize(bigTextSize);
        measureItems(width);

        if (!compactLayout) {
            // Overflow of more than 10 pixels takes the smallest size. A gap under 15 pixels takes
            // the small size. Each size is tried once, with no further check after the retry.
            if (itemGap < -10f) {
                paint.setTextSize(TrendStyle.getSmall2TextSize(getContext()));
                measureItems(width);
            } else if (itemGap < 15f) {
                paint.setTextSize(TrendStyle.getSmallTextSize(getContext()));
                measureItems(width);
            }
        }
    }

    private void measureItems(int width) {
        labelWidths.clear();
        valueWidths.clear();
        // Start value for the running maximum, so any text sets it. It stays at MIN_VALUE only
        // when there are no items.
        maxTextHeight = Integer.MIN_VALUE;

        for (int i = 0; i < items.size(); ++i) {
            TrendItem item = items.get(i);
            if (item.label != null) {
                // TEMP_RECT is a shared scratch rectangle. Its bounds are read right after each
                // measurement.
                paint.getTextBounds(item.label, 0, item.label.length(), MarketConstants.TEMP_RECT);
                labelWidths.add(MarketConstants.TEMP_RECT.width() + ITEM_PADDING);
                maxTextHeight = Math.max(maxTextHeight, MarketConstants.TEMP_RECT.height());
            } else {
                // A null label takes no width, so its value starts where the label would have
                // been.
                labelWidths.add(0);
            }
            // Values are measured without a null check, so every item needs a non-null value.
            paint.getTextBounds(item.value, 0, item.value.length(), MarketConstants.TEMP_RECT);
            valueWidths.add(MarketConstants.TEMP_RECT.width());
            maxTextHeight = Math.max(maxTextHeight, MarketConstants.TEMP_RECT.height());
        }

        // Only the width inside the horizontal padding is shared out between items.
        width -= (getPaddingLeft() + getPaddingRight());
        int sum = 0;
        for (int i = 0; i < valueWidths.size(); ++i) {
            sum += labelWidths.get(i) + valueWidths.get(i);
        }
        // Spreads free width over the gaps between items; integer division, and a single item
        // takes all free width as its gap. E.g. 300 free minus 240 used over 4 items gives 20.
        itemGap = (width - sum) / Math.max(1, valueWidths.size() - 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measures here only while no widths exist. After that, new widths come only from
        // setItemList.
        if (valueWidths.isEmpty()) {
            adjustTextSize(getMeasuredWidth());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (items.isEmpty() || valueWidths.isEmpty()) {
            return;
        }

        // Baseline set so the tallest text sits roughly centred. E.g. height 60, text height 20:
        // baseline at 40.
        int y = (getHeight() + maxTextHeight) / 2;
        int x = getPaddingLeft();
        for (int i = 0; i < items.size(); ++i) {
            TrendItem item = items.get(i);
            if (item.label != null) {
                paint.setColor(baseTextColor);
                canvas.drawText(item.label, x, y, paint);
                x += labelWidths.get(i);
            }

            // A colour of 0 means the item has no colour of its own and uses the base text colour.
            if (item.color != 0) {
                paint.setColor(item.color);
            } else {
                paint.setColor(baseTextColor);
            }

            canvas.drawText(item.value, x, y, paint);
            // Each item advances by its value width plus the shared gap. Label width was added
            // above.
            x += valueWidths.get(i) + itemGap;
        }
    }

    /**
     * Immutable-by-convention item: label may be null, value must not be, and color 0 means
     * default.
     */
    public static class TrendItem {

        String label;
        String value;
        int color;

        public TrendItem(String label, String value, int color) {
            this.label = label;
            this.value = value;
            this.color = color;
        }
    }
}
