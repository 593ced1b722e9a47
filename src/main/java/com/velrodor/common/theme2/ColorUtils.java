package com.velrodor.common.theme2;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.velrodor.base.format.FormatUtil;
import com.velrodor.sdk.R;

/**
 * 行情颜色及市场、证券类别判断
 * <p>
 * Colors follow the A-share convention: rise red, fall green, unchanged grey. Markets are set
 * codes: 0 深圳, 1 上海, 2 香港 (see MarketConfig's session table). Categories are the ones
 * MarketFormatter.getStockCategoryName names: 1 深A, 2 深B, 3 沪A, 4 沪B, 5 指数, 6-8 板块,
 * 9 基金, 10-11 港股, 12 美股, 13 期货, 14 贵金属, 15 外汇, 16 新三板, 17 债券, 18 深B转,
 * 19 沪伦通.
 */
public final class ColorUtils {
    /**
     * Placeholder for a missing price or an empty text.
     */
    private static final String EMPTY = "--";

    private ColorUtils() {
    }

    // ---- colors

    public static int getRiseColor(Context context) {
        return ContextCompat.getColor(context, R.color.up_common_rise_color);
    }

    public static int getFallColor(Context context) {
        return ContextCompat.getColor(context, R.color.up_common_fall_color);
    }

    public static int getEqualColor(Context context) {
        return ContextCompat.getColor(context, R.color.up_common_equal_color);
    }

    public static int getUpColor(Context context) {
        return getRiseColor(context);
    }

    public static int getDownColor(Context context) {
        return getFallColor(context);
    }

    public static int getHighColor(Context context) {
        return getRiseColor(context);
    }

    public static int getLowColor(Context context) {
        return getFallColor(context);
    }

    public static int getFlatColor(Context context) {
        return getEqualColor(context);
    }

    public static int getNeutralColor(Context context) {
        return getEqualColor(context);
    }

    public static int getDefaultColor(Context context) {
        return getEqualColor(context);
    }

    public static int getPrimaryColor(Context context) {
        return ContextCompat.getColor(context, R.color.up_common_primary_color);
    }

    public static int getTextColor(Context context) {
        return getPrimaryColor(context);
    }

    public static int getDefaultTextColor(Context context) {
        return getPrimaryColor(context);
    }

    public static int getSecondaryColor(Context context) {
        return ContextCompat.getColor(context, R.color.up_common_secondary_color);
    }

    public static int getHighlightColor(Context context) {
        return ContextCompat.getColor(context, R.color.common_stock_highlight_color);
    }

    /**
     * 按正负取色: positive rise, negative fall, zero (or NaN) unchanged
     */
    public static int getChangeColor(Context context, double change) {
        if (change > 0) {
            return getRiseColor(context);
        } else if (change < 0) {
            return getFallColor(context);
        }
        return getEqualColor(context);
    }

    /**
     * 与基准比较取色; a value or base of 0 means no data and is unchanged
     */
    public static int getChangeColor(Context context, double value, double base) {
        // Exactly 0 on either side counts as no data. Otherwise the sign of the difference
        // decides: value 10.5 against base 10 gives the rise color, and equal values give
        // unchanged.
        if (value == 0 || base == 0) {
            return getEqualColor(context);
        }
        return getChangeColor(context, value - base);
    }

    public static int getColorByValue(Context context, double value) {
        return getChangeColor(context, value);
    }

    public static int getColorByValue(Context context, double value, double base) {
        return getChangeColor(context, value, base);
    }

    public static int getColorForValue(Context context, double value) {
        return getChangeColor(context, value);
    }

    public static int getColor(Context context, double value) {
        return getChangeColor(context, value);
    }

    public static int getBarColor(Context context, double value) {
        return getChangeColor(context, value);
    }

    public static int getTrendColor(Context context, double trend) {
        return getChangeColor(context, trend);
    }

    public static int getValueColor(Context context, double value) {
        return getChangeColor(context, value);
    }

    public static int getValueColor(Context context, double value, double base) {
        return getChangeColor(context, value, base);
    }

    public static int getPriceColor(Context context, double price, double base) {
        return getChangeColor(context, price, base);
    }

    public static int getCompareColor(Context context, double value, double base) {
        return getChangeColor(context, value, base);
    }

    // ---- text

    /**
     * 价格; 0表示无价格, shown as "--"
     */
    public static String formatPrice(double price, int precision) {
        // Only an exact 0 becomes "--". Negative prices are still formatted.
        return price == 0 ? EMPTY : FormatUtil.formatNumber(price, precision);
    }

    /**
     * 金额、市值等大数
     */
    public static String formatStockValue(double value, int precision) {
        return FormatUtil.formatLargeNumber(value, precision);
    }

    public static String getText(String text) {
        // Both null and "" become "--".
        return TextUtils.isEmpty(text) ? EMPTY : text;
    }

    public static String toDisplayText(String text) {
        return getText(text);
    }

    public static String getMarketLabel(String label) {
        return getText(label);
    }

    /**
     * 类别标签: 深, 沪, 港, 美, 基, 债, 指, 板; other categories have none
     */
    public static String getCategoryText(int category) {
        // The categories tested are disjoint, so the order of the tests does not change the
        // result. 18 深B转 and 19 沪伦通 get no 深 or 沪 label.
        if (category == 1 || category == 2) {
            return "深";
        } else if (category == 3 || category == 4) {
            return "沪";
        } else if (isHkStock(category)) {
            return "港";
        } else if (isUsCategory(category)) {
            return "美";
        } else if (isFundCode(category)) {
            return "基";
        } else if (isBondCode(category)) {
            return "债";
        } else if (isIndexCategory(category)) {
            return "指";
        } else if (isBlockCategory(category)) {
            return "板";
        }
        return "";
    }

    /**
     * 类别标签的底色: one highlight color for every category
     */
    public static int getCategoryColor(Context context, int category) {
        // category is not used.
        return getHighlightColor(context);
    }

    // ---- markets (set codes)

    public static boolean isHsAbMarket(int setCode) {
        // Only 0 and 1; set code 2 is Hong Kong.
        return setCode == 0 || setCode == 1;
    }

    public static boolean isCnMarket(int setCode) {
        return isHsAbMarket(setCode);
    }

    public static boolean isStockMarket(int setCode) {
        return isHsAbMarket(setCode);
    }

    public static boolean isHsIndexMarket(int setCode) {
        return isHsAbMarket(setCode);
    }

    public static boolean isMaskSupported(int setCode) {
        return isHsAbMarket(setCode);
    }

    public static boolean supportsLabels(int setCode) {
        return isHsAbMarket(setCode);
    }

    public static boolean isHkMarket(int setCode) {
        return setCode == 2;
    }

    /**
     * 美股: the markets that trade 21:30-04:00 Beijing time in MarketConfig's session table
     */
    public static boolean isUsMarket(int setCode) {
        // These are set codes 13-15, not categories 13-15 (期货, 贵金属, 外汇), which use a different
        // numbering.
        return setCode == 13 || setCode == 14 || setCode == 15;
    }

    public static boolean isOtherMarket(int setCode) {
        // True for every other set code, including unknown or negative ones.
        return !isHsAbMarket(setCode) && !isHkMarket(setCode) && !isUsMarket(setCode);
    }

    /**
     * 资讯按美股分类 (新闻标题, 美股资讯栏目), as the quote screens pair it with 港股 (set code 2)
     */
    public static boolean isNewsMarket(int setCode) {
        return isUsMarket(setCode);
    }

    /**
     * 研报列表不显示评级标签的栏目: 美股 (港股 set code 2 is tested beside it)
     */
    public static boolean isSpecialColumn(int setCode) {
        return isUsMarket(setCode);
    }

    /**
     * 沪深指数
     */
    public static boolean isSpecialMarket(int setCode, int category) {
        return isHsAbMarket(setCode) && isIndexCategory(category);
    }

    /**
     * 沪深港美以外的证券
     */
    public static boolean isOtherMarket(int setCode, int category) {
        // Both the set code and the category must fall outside 沪深港美.
        return isOtherMarket(setCode) && !isHkStock(category) && !isUsCategory(category);
    }

    public static boolean isUsStock(int setCode, int category) {
        // Either a US set code or a US category is enough.
        return isUsMarket(setCode) || isUsCategory(category);
    }

    // ---- categories

    /**
     * 沪深A股、B股
     */
    public static boolean isStockCategory(int category) {
        // Excludes 5 (指数), which isHsMarket includes.
        return category >= 1 && category <= 4;
    }

    public static boolean isStockCode(int category) {
        return isStockCategory(category);
    }

    public static boolean isStock(int category) {
        return isStockCategory(category);
    }

    /**
     * 沪深证券: 股票和指数
     */
    public static boolean isHsMarket(int category) {
        // Takes a category, not a set code: 1-5 are the 沪深 stocks plus 指数.
        return category >= 1 && category <= 5;
    }

    public static boolean isIndexCategory(int category) {
        return category == 5;
    }

    public static boolean isIndexType(int category) {
        return isIndexCategory(category);
    }

    public static boolean isIndexMarket(int category) {
        return isIndexCategory(category);
    }

    public static boolean isBlockCategory(int category) {
        // Categories 6, 7 and 8.
        return category >= 6 && category <= 8;
    }

    /**
     * 个股资讯 (新闻): 沪深A股、B股
     */
    public static boolean isNewsType(int category) {
        return isStockCategory(category);
    }

    /**
     * 板块资讯: their full list opens as a page of its own (更多)
     */
    public static boolean isMoreNewsType(int category) {
        return isBlockCategory(category);
    }

    /**
     * 自选分类的标签: 沪深A股、B股
     */
    public static boolean isCustomTag(int tag) {
        // The tag uses the category numbering, so only tags 1-4 match.
        return isStockCategory(tag);
    }

    public static boolean isFundCode(int category) {
        return category == 9;
    }

    public static boolean isHkStock(int category) {
        // 11 is also the warrant category.
        return category == 10 || category == 11;
    }

    /**
     * 港股的窝轮、牛熊证 (category 11)
     */
    public static boolean isWarrantCategory(int category) {
        return category == 11;
    }

    public static boolean isUsCategory(int category) {
        return category == 12;
    }

    public static boolean isBondCode(int category) {
        return category == 17;
    }

    /**
     * 可交易: 沪深股票、基金、债券
     */
    public static boolean isTradeMarket(int category) {
        // Indexes, blocks, 港股 and 美股 are excluded.
        return isStockCategory(category) || isFundCode(category) || isBondCode(category);
    }

    /**
     * DDE资金数据只有沪深股票有
     */
    public static boolean isDdeUnsupported(int category) {
        // True for every category outside 1-4, including unknown ones.
        return !isStockCategory(category);
    }

    public static boolean supportsBlockTab(int category) {
        return isStockCategory(category);
    }
}
