/*
 * Draws four vertical bars for net money flow, inflow minus outflow, of super-large, large, medium
 * and small orders. Positive bars rise above a shared baseline in the up colour and negative bars
 * hang below it in the down colour. initResource must run first to load one of two size sets.
 * setData then computes the nets and their extremes, and onDraw scales the bars so that the full
 * span fits maxHeight. computeStartOffset centres the row horizontally.
 */
package com.velrodor.market.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.jalvotec.notes.R;
import com.velrodor.base.format.FormatUtil;
import com.velrodor.common.theme2.ColorUtils;
import com.velrodor.common.theme2.FontUtils;
import com.velrodor.market.MarketConstants;
import com.velrodor.sdk.market.data.FinanceStats;

/**
 * 超大、大、中、小单统计图柱状图
 *
 */
public class MarketStockMoneyBarView extends View {

    private Paint paint;
    /**
     * Holds the net flows in the order super-large, large, medium, small. The same index reads
     * typeTitles, so that array needs at least four entries.
     */
    private float[] values = new float[4];
    /**
     * The largest positive net and the most negative net, each starting from zero so that the
     * baseline lies within the drawn span.
     */
    private float maxValue;
    private float minValue;

    // 每项绘制时的左边x坐标的偏移量，在扩展位使得内容居中
    private float startOffset;

    // 资资统计图中柱状图的最大高度
    private int maxHeight;
    // 柱状图的宽度
    private int barWidth;
    // 柱状图距离柱状图上面的距离
    private int marginTop;
    // 每个柱状图中间的距离
    private int itemMargin;
    // 基准线的宽度
    private int dividerWidth;
    // 柱状图上面数字的大小
    private int textSize;
    // 柱状图下面文字的大小
    private int typeTextSize;
    // 柱状图下面的文字
    private String[] typeTitles;
    // 二级字体颜色
    private int secondaryColor;
    // 基准线颜色
    private int dividerColor;

    public MarketStockMoneyBarView(Context context) {
        this(context, null);
    }

    public MarketStockMoneyBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 初始化资源
     */
    public void initResource(boolean isStockBulk) {
        if (isStockBulk) {
            maxHeight = getResources().getDimensionPixelSize(R.dimen.up_market_stock_bulk_bar_max_height);
            barWidth = getResources().getDimensionPixelSize(R.dimen.up_market_stock_bulk_bar_width);
            marginTop = getResources().getDimensionPixelSize(R.dimen.up_market_stock_bulk_bar_margin_top);
            itemMargin = getResources().getDimensionPixelSize(R.dimen.up_market_stock_bulk_bar_item_margin);
            textSize = getResources().getDimensionPixelSize(R.dimen.up_market_stock_bulk_bar_text_size);
            typeTextSize = getResources().getDimensionPixelSize(R.dimen.up_market_stock_bulk_bar_type_text_size);
            typeTitles = getResources().getStringArray(R.array.up_market_stock_bulk_bar_type_titles);
            dividerWidth = 1;
        } else {
            maxHeight = getResources().getDimensionPixelSize(R.dimen.up_market_stock_money_bar_max_height);
            barWidth = getResources().getDimensionPixelSize(R.dimen.up_market_stock_money_bar_width);
            marginTop = getResources().getDimensionPixelSize(R.dimen.up_market_stock_money_bar_margin_top);
            itemMargin = getResources().getDimensionPixelSize(R.dimen.up_market_stock_money_bar_item_margin);
            textSize = getResources().getDimensionPixelSize(R.dimen.up_market_stock_money_bar_text_size);
            typeTextSize = getResources().getDimensionPixelSize(R.dimen.up_market_stock_money_bar_type_text_size);
            typeTitles = getResources().getStringArray(R.array.up_market_stock_money_bar_type_titles);
            dividerWidth = 2;
        }
        secondaryColor = getResources().getColor(R.color.up_common_secondary_color);
        dividerColor = getResources().getColor(R.color.up_market_stock_money_bar_divider_color);
        // Before the first layout the width is 0 and onMeasure computes the offset instead. After
        // layout, the newly loaded sizes need the offset recomputed here.
        if (getWidth() > 0) {
            computeStartOffset(getWidth());
        }
    }

    private void computeStartOffset(int width) {
        // Half of the space left after four bars and three gaps: a width of 400 with no padding,
        // barWidth 40 and itemMargin 30 gives (400 - 160 - 90) / 2 = 75.
        startOffset = (width - getPaddingLeft() - getPaddingRight() - barWidth * 4 - itemMargin * 3) / 2f;
    }

    /**
     * 设置数据
     *
     * @param stats 资金数据
     */
    public void setData(FinanceStats stats) {
        if (stats == null) {
            return;
        }
        // typeTitles is set only by initResource, so a null value shows that the sizes are not
        // loaded yet.
        if (typeTitles == null) {
            throw new RuntimeException("must do initResource first !");
        }
        values[0] = (float) (stats.superLargeInflow - stats.superLargeOutflow);
        values[1] = (float) (stats.largeInflow - stats.largeOutflow);
        values[2] = (float) (stats.mediumInflow - stats.mediumOutflow);
        values[3] = (float) (stats.smallInflow - stats.smallOutflow);

        maxValue = minValue = 0;
        for (float value : values) {
            if (value > 0) {
                maxValue = Math.max(maxValue, value);
            } else {
                minValue = Math.min(minValue, value);
            }
        }
        invalidate();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTypeface(FontUtils.getMediumTypeface(getContext()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        computeStartOffset(getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The range covers both signs and is zero only when every net is zero, in which case
        // nothing is drawn.
        float maxVal = maxValue - minValue;
        if (maxVal == 0) {
            return;
        }
        // k is pixels per unit, and the baseline is placed so that the tallest positive bar
        // reaches marginTop. For values 300, -100, 50, 0 with maxHeight 200, the range is 400 and
        // k is 0.5. The baseline sits at marginTop + 150, so 300 rises 150 px and -100 hangs 50
        // px.
        float k = maxHeight / maxVal;
        float yPos = marginTop + maxValue * k;
        float xPos = startOffset + getPaddingLeft();

        // 最基线
        paint.setColor(dividerColor);
        canvas.drawLine(getPaddingLeft(), yPos, getWidth() - getPaddingRight(), yPos + dividerWidth, paint);

        for (int i = 0; i < values.length; i++) {
            float barHeight = values[i] * k;
            String value = FormatUtil.formatLargeNumber(Math.abs(values[i]));
            // Labels longer than six characters lose their first decimal point and the digits
            // after it, while any text after those digits stays; for example, 1234.56 becomes
            // 1234.
            if (value.length() > 6) {
                value = value.replaceFirst("\\.[0-9]+", "");
            }
            // The size is reset each pass because the paint was last sized for a title.
            paint.setTextSize(textSize);
            paint.getTextBounds(value, 0, value.length(), MarketConstants.TEMP_RECT);
            // The label shows the absolute value, so the sign shows only through colour and
            // position.
            if (values[i] > 0) {
                paint.setColor(ColorUtils.getUpColor(getContext()));
                canvas.drawRect(xPos, yPos - barHeight, xPos + barWidth, yPos, paint);
                canvas.drawText(value, xPos + (barWidth - MarketConstants.TEMP_RECT.width()) / 2, yPos - barHeight - 9, paint);
            } else if (values[i] < 0) {
                paint.setColor(ColorUtils.getDownColor(getContext()));
                // barHeight is negative here, so yPos - barHeight lies below the baseline. The
                // label goes one text height plus 5 below the bar's end.
                canvas.drawRect(xPos, yPos, xPos + barWidth, yPos - barHeight, paint);
                canvas.drawText(value, xPos + (barWidth - MarketConstants.TEMP_RECT.width()) / 2, yPos - barHeight + MarketConstants.TEMP_RECT.height() + 5, paint);
            } else {
                // A zero net draws no bar, only a flat-coloured label just under the baseline.
                paint.setColor(ColorUtils.getFlatColor(getContext()));
                canvas.drawText(value, xPos + (barWidth - MarketConstants.TEMP_RECT.width()) / 2, yPos - barHeight + MarketConstants.TEMP_RECT.height() + 5, paint);
            }

            paint.setTextSize(typeTextSize);
            paint.getTextBounds(typeTitles[i], 0, typeTitles[i].length(), MarketConstants.TEMP_RECT);
            paint.setColor(secondaryColor);
            // All titles share one baseline, half a title height above the bottom edge.
            canvas.drawText(typeTitles[i], xPos + (barWidth - MarketConstants.TEMP_RECT.width()) / 2, getHeight() - MarketConstants.TEMP_RECT.height() / 2, paint);
            xPos += barWidth + itemMargin;
        }
    }
}
