/*
 * Supplies the shared look of the trend views: colors, text sizes, margins and icon sizes read
 * from app resources, plus a fitter that picks a text size and margin for a row of labels. Colors
 * are fetched from the Context on every call. Dimensions are cached in static fields on first
 * request, with 0 meaning not yet loaded. fitTextLayout starts at the base size and recurses
 * through fitTextLayoutLevel toward smaller sizes until the labels have enough spacing, and
 * returns the choice as a TextLayout.
 */
package com.velrodor.market.view.indicator;

import android.content.Context;
import android.graphics.Paint;

import com.jalvotec.notes.R;
import com.velrodor.market.MarketConstants;

public final class TrendStyle {
    static final int DIVISIONS_ROWS = 4;
    static final int DIVISIONS_COLUMNS = 3;

    static final int LABEL_LINES = 4;
    static final int TITLE_LINES = 4;
    static final int SAMPLE_COUNT = 30;

    /**
     * Stroke width in pixels for chart lines; RzrqBalanceView sets it before drawing both of its
     * series.
     */
    static final float LINE_WIDTH = 3;

    /**
     * Starting level for fitTextLayout; level 5 selects the base text size, the first of six
     * levels tried.
     */
    static final int DEFAULT_TEXT_LEVEL = 5;

    ///////////////////////////////////////////////////////////////////////////
    // text
    ///////////////////////////////////////////////////////////////////////////
    /**
     * 自动布局，分配Margin和TextSize，优先保证文字显示正常，而且返回的Margin不超过{@code R.dimen.up_market_stock_trend_base_text_margin}定义的值
     */
    static TextLayout fitTextLayout(Context c, Paint p, String[] texts, int width) {
        return fitTextLayoutLevel(c, p, texts, width, DEFAULT_TEXT_LEVEL);
    }

    private static TextLayout fitTextLayoutLevel(Context c, Paint p, String[] texts, int width, int level) {
        int textSize;
        // Level 5 maps to the base size and each lower level to the next small size; level 0 and
        // anything below falls through to small5.
        if (level == 5) {
            textSize = getBaseTextSize(c);
        } else if (level == 4) {
            textSize = getSmallTextSize(c);
        } else if (level == 3) {
            textSize = getSmall2TextSize(c);
        } else if (level == 2) {
            textSize = getSmall3TextSize(c);
        } else if (level == 1) {
            textSize = getSmall4TextSize(c);
        } else {
            textSize = getSmall5TextSize(c);
        }
        // The chosen size stays on the caller's Paint, so the paint is already set up for drawing
        // when the layout returns.
        p.setTextSize(textSize);
        int count = 0;
        int textWidth = 0;
        for (String text : texts) {
            // Null entries are skipped and do not count toward the gaps.
            if (text != null) {
                count++;
                p.getTextBounds(text, 0, text.length(), MarketConstants.TEMP_RECT);
                // Widths come from getTextBounds, the tight glyph bounds, written into the shared
                // TEMP_RECT scratch rectangle.
                textWidth += MarketConstants.TEMP_RECT.width();
            }
        }

        if (count == 0) {
            // With no text to place, the margin is 0 whatever the width.
            return new TextLayout(textSize, 0);
        }
        // The space left after the text is split into count + 1 gaps, before, between and after
        // the labels: width 300 with three labels totalling 240 px gives 60 / 4 = 15.
        int margin = (width - textWidth) / (count + 1);
        // Below 8 px the next smaller size is tried; at level 0 the result is accepted as is, even
        // a negative margin, so from the default start at most six sizes are measured.
        if (level > 0 && margin < 8) {
            return fitTextLayoutLevel(c, p, texts, width, level - 1);
        }
        // The margin is capped at the base text margin; for example, 15 px with a base margin of
        // 10 px becomes 10.
        margin = Math.min(margin, getBaseTextMargin(c));
        return new TextLayout(textSize, margin);
    }

    /**
     * 文本颜色
     */
    public static int getBaseTextColor(Context context) {
        // Colors are resolved on every call and never cached, so they follow whichever Context is
        // passed in.
        return context.getResources().getColor(R.color.up_market_stock_trend_base_text_color);
    }

    /**
     * 次文本颜色
     */
    public static int getSecondaryTextColor(Context context) {
        return context.getResources().getColor(R.color.up_common_secondary_less_color);
    }

    /**
     * 文本间隔
     */
    private static int baseTextMargin;

    /**
     * A value of 0 means not loaded. After the first successful read, the static field keeps the
     * value for the whole process, and later Contexts are not consulted. A dimension that really
     * resolves to 0 is re-read on every call. The cached getters below follow the same pattern.
     */
    public static int getBaseTextMargin(Context context) {
        if (baseTextMargin == 0) {
            baseTextMargin = context.getResources().getDimensionPixelSize(R.dimen.up_market_stock_trend_base_text_margin);
        }
        return baseTextMargin;
    }

    /**
     * 文本字体大小
     */
    private static int baseTextSize;

    public static int getBaseTextSize(Context context) {
        if (baseTextSize == 0) {
            baseTextSize = context.getResources().getDimensionPixelSize(R.dimen.up_market_stock_trend_base_text_size);
        }
        return baseTextSize;
    }

    /**
     * 比文本字体大小或小
     */
    private static int smallTextSize;

    /**
     * Size that fitTextLayoutLevel uses for level 4.
     */
    public static int getSmallTextSize(Context context) {
        if (smallTextSize == 0) {
            smallTextSize = context.getResources().getDimensionPixelSize(R.dimen.up_market_stock_trend_small_text_size);
        }
        return smallTextSize;
    }

    private static int small2TextSize;

    /**
     * Size that fitTextLayoutLevel uses for level 3.
     */
    public static int getSmall2TextSize(Context context) {
        if (small2TextSize == 0) {
            small2TextSize = context.getResources().getDimensionPixelSize(R.dimen.up_market_stock_trend_small_2_text_size);
        }
        return small2TextSize;
    }

    private static int small3TextSize;

    /**
     * The small3 to small5 sizes are private and used only by fitTextLayoutLevel, for level 2,
     * level 1, and level 0 or below.
     */
    private static int getSmall3TextSize(Context context) {
        if (small3TextSize == 0) {
            small3TextSize = context.getResources().getDimensionPixelSize(R.dimen.up_market_stock_trend_small_3_text_size);
        }
        return small3TextSize;
    }

    private static int small4TextSize;

    private static int getSmall4TextSize(Context context) {
        if (small4TextSize == 0) {
            small4TextSize = context.getResources().getDimensionPixelSize(R.dimen.up_market_stock_trend_small_4_text_size);
        }
        return small4TextSize;
    }

    private static int small5TextSize;

    private static int getSmall5TextSize(Context context) {
        if (small5TextSize == 0) {
            small5TextSize = context.getResources().getDimensionPixelSize(R.dimen.up_market_stock_trend_small_5_text_size);
        }
        return small5TextSize;
    }

    private static int starTextSize;

    static int getStarTextSize(Context context) {
        if (starTextSize == 0) {
            starTextSize = context.getResources().getDimensionPixelSize(R.dimen.up_market_stock_trend_star_text_size);
        }
        return starTextSize;
    }

    private static int titleIconRadius;

    /**
     * Radius of the legend dots; RzrqBalanceView places each dot's centre one radius in from its
     * entry's left edge.
     */
    static int getTitleIconRadius(Context context) {
        if (titleIconRadius == 0) {
            titleIconRadius = context.getResources().getDimensionPixelSize(R.dimen.up_market_stock_trend_title_icon_radius);
        }
        return titleIconRadius;
    }

    private static int titleIconTextMargin;

    /**
     * Gap between a legend dot and its label, and between that label and its value.
     */
    public static int getTitleIconTextMargin(Context context) {
        if (titleIconTextMargin == 0) {
            titleIconTextMargin = context.getResources().getDimensionPixelSize(R.dimen.up_market_stock_trend_title_icon_text_margin);
        }
        return titleIconTextMargin;
    }

    private static int titleIconItemMargin;

    /**
     * Gap after a legend entry's value before the next entry begins.
     */
    public static int getTitleIconItemMargin(Context context) {
        if (titleIconItemMargin == 0) {
            titleIconItemMargin = context.getResources().getDimensionPixelSize(R.dimen.up_market_stock_trend_title_icon_item_margin);
        }
        return titleIconItemMargin;
    }

    //////////////////////////////////////////////////////////////////////////
    // cross view
    //////////////////////////////////////////////////////////////////////////

    static int getCrossColor(Context context) {
        // Colors for the cross view, resolved fresh on each call like the other colors.
        return context.getResources().getColor(R.color.up_market_stock_trend_cross_color);
    }

    static int getCrossRectColor(Context context) {
        return context.getResources().getColor(R.color.up_market_stock_trend_cross_rect_color);
    }

    //////////////////////////////////////////////////////////////////////////
    // axis
    //////////////////////////////////////////////////////////////////////////

    public static int getAxisLineColor(Context context) {
        // Color of the horizontal grid lines that RzrqBalanceView draws across the chart.
        return context.getResources().getColor(R.color.up_market_stock_trend_axis_line_color);
    }

    private static int axisTextSize;

    /**
     * Text size for the axis tick labels and for the first and last item names under the chart.
     */
    public static int getAxisTextSize(Context context) {
        if (axisTextSize == 0) {
            axisTextSize = context.getResources().getDimensionPixelSize(R.dimen.up_market_stock_trend_axis_text_size);
        }
        return axisTextSize;
    }

    //////////////////////////////////////////////////////////////////////////
    // trend
    //////////////////////////////////////////////////////////////////////////

    static int getAvgPriceLineColor(Context context) {
        // Line and shader colors for the price series and the numbered line sets, each read from
        // resources per call.
        return context.getResources().getColor(R.color.up_market_stock_avg_price_line_color);
    }

    static int getNowPriceLineColor(Context context) {
        return context.getResources().getColor(R.color.up_market_stock_now_price_line_color);
    }

    static int getNowPriceShaderStartColor(Context context) {
        return context.getResources().getColor(R.color.up_market_stock_now_price_shader_start_color);
    }

    static int getNowPriceShaderEndColor(Context context) {
        return context.getResources().getColor(R.color.up_market_stock_now_price_shader_end_color);
    }

    static int getQkLineColor(Context context) {
        return context.getResources().getColor(R.color.up_market_stock_qk_line_color);
    }

    static int getDuoLineColor(Context context) {
        return context.getResources().getColor(R.color.up_market_stock_duo_line_color);
    }

    static int getKongLineColor(Context context) {
        return context.getResources().getColor(R.color.up_market_stock_kong_line_color);
    }

    static int getMa1Color(Context context) {
        return context.getResources().getColor(R.color.up_market_stock_ma1_color);
    }

    static int getMa2Color(Context context) {
        return context.getResources().getColor(R.color.up_market_stock_ma2_color);
    }

    static int getMa3Color(Context context) {
        return context.getResources().getColor(R.color.up_market_stock_ma3_color);
    }

    static int getMa4Color(Context context) {
        return context.getResources().getColor(R.color.up_market_stock_ma4_color);
    }

    static int getDd1Color(Context context) {
        return context.getResources().getColor(R.color.up_market_stock_dd1_color);
    }

    static int getDd2Color(Context context) {
        return context.getResources().getColor(R.color.up_market_stock_dd2_color);
    }

    static int getDd3Color(Context context) {
        return context.getResources().getColor(R.color.up_market_stock_dd3_color);
    }

    static int getDd4Color(Context context) {
        return context.getResources().getColor(R.color.up_market_stock_dd4_color);
    }

    static int getMaskLineColor(Context context) {
        return context.getResources().getColor(R.color.up_market_stock_mask_line_color);
    }

    private static int changeTextSize;

    /**
     * Cached on first use, like the other dimensions, from its own dimension resource.
     */
    static int getChangeTextSize(Context context) {
        if (changeTextSize == 0) {
            changeTextSize = context.getResources().getDimensionPixelSize(R.dimen.up_market_subject_trend_change_text_size);
        }
        return changeTextSize;
    }

    //////////////////////////////////////////////////////////////////////////
    // Index name text
    //////////////////////////////////////////////////////////////////////////

    static int getIndexNameColor(Context context) {
        return context.getResources().getColor(R.color.up_market_stock_trend_index_name_color);
    }

    static int getIndexNameRectColor(Context context) {
        return context.getResources().getColor(R.color.up_market_stock_trend_index_name_rect_color);
    }

    private static int indexNameTextSize;

    /**
     * Text size of the index name and the width and height of its box, each cached on first
     * request.
     */
    static int getIndexNameTextSize(Context context) {
        if (indexNameTextSize == 0) {
            indexNameTextSize = context.getResources().getDimensionPixelSize(R.dimen.up_market_stock_trend_index_name_text_size);
        }
        return indexNameTextSize;
    }

    private static int indexNameRectWidth;

    static int getIndexNameRectWidth(Context context) {
        if (indexNameRectWidth == 0) {
            indexNameRectWidth = context.getResources().getDimensionPixelSize(R.dimen.up_market_stock_trend_index_name_rect_width);
        }
        return indexNameRectWidth;
    }

    private static int indexNameRectHeight;

    static int getIndexNameRectHeight(Context context) {
        if (indexNameRectHeight == 0) {
            indexNameRectHeight = context.getResources().getDimensionPixelSize(R.dimen.up_market_stock_trend_index_name_rect_height);
        }
        return indexNameRectHeight;
    }

    //////////////////////////////////////////////////////////////////////////
    // Trend lock
    //////////////////////////////////////////////////////////////////////////

    private static int lockViewWidth;

    /**
     * Width of the lock view; this is cached, while the lock colors that follow are read on each
     * call.
     */
    static int getLockViewWidth(Context context) {
        if (lockViewWidth == 0) {
            lockViewWidth = context.getResources().getDimensionPixelSize(R.dimen.up_market_stock_trend_lock_view_width);
        }
        return lockViewWidth;
    }


    static int getLockViewBgColor(Context context) {
        return context.getResources().getColor(R.color.up_market_stock_trend_lock_view_bg_color);
    }

    static int getLockTextColor(Context context) {
        return context.getResources().getColor(R.color.up_market_stock_trend_lock_text_color);
    }

    private static int lockTextSize;

    static int getLockTextSize(Context context) {
        if (lockTextSize == 0) {
            lockTextSize = context.getResources().getDimensionPixelSize(R.dimen.up_market_stock_trend_lock_text_size);
        }
        return lockTextSize;
    }

    ///////////////////////////////////////////////////////////////////////////
    // inner class
    ///////////////////////////////////////////////////////////////////////////

    static class TextLayout {
        /**
         * Result of fitTextLayout: the text size already set on the Paint, and the gap in pixels
         * to leave before, between and after the labels.
         */
        int textSize;
        int margin;

        TextLayout(int textSize, int margin) {
            this.textSize = textSize;
            this.margin = margin;
        }
    }
}
