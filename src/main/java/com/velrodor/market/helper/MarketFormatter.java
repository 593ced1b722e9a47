/*
 * Static helpers that turn raw quote numbers into display text and colors for market screens.
 * Number text comes from FormatUtil, zero tests from CommonUtils.isAllZero, colors from
 * ColorUtils, and label lookups map integer codes to string resources through the given Context.
 * The time helpers read two encodings: integers laid out as hhmmss or yyyyMMdd, and short
 * minute-of-day values. formatDateTime combines both by calling formatMinuteTime. No state is
 * kept, so calls can come in any order.
 */
package com.velrodor.market.helper;

import android.content.Context;

import com.velrodor.base.format.FormatUtil;
import com.velrodor.common.theme2.CommonUtils;
import com.velrodor.common.theme2.ColorUtils;
import com.jalvotec.notes.R;
import com.velrodor.market.stock.MarketStockLandActivity;

/**
 * 格式化工具类
 */
public final class MarketFormatter {

    /**
     * True only for a MarketStockLandActivity or a subclass; a null context gives false.
     */
    public static boolean isStockLandActivity(Context context) {
        return context instanceof MarketStockLandActivity;
    }

    /**
     * Chooses by range: exactly 0 gets the equal color, above 0 and below 1 the fall color, from 1
     * up to but not including 3 the rise color. Everything else, including negatives, 3 and above,
     * and NaN, falls through to the special resource color. For example, 0.5 gives the fall color
     * and 2.9 the rise color.
     */
    public static int getChangeColor(Context context, double change) {
        int color;
        if (change == 0.0) {
            color = ColorUtils.getEqualColor(context);
        } else if (0.0 < change && change < 1.0) {
            color = ColorUtils.getFallColor(context);
        } else if (1.0 <= change && change < 3.0) {
            color = ColorUtils.getRiseColor(context);
        } else {
            color = context.getResources().getColor(R.color.up_market_lb_special_color);
        }
        return color;
    }

    /**
     * Unlike getChangeColor above, this delegates to ColorUtils.getChangeColor with both numbers,
     * except that a zero checked returns the equal color directly.
     */
    public static int getValueColor(Context context, double checked, double value) {
        return CommonUtils.isAllZero(checked) ? ColorUtils.getEqualColor(context) : ColorUtils.getChangeColor(context, checked, value);
    }

    /**
     * The zero test is on value while the text comes from checked, so a zero value yields "--"
     * whatever checked holds.
     */
    public static String formatValue(double checked, int precision, double value) {
        return CommonUtils.isAllZero(value) ? "--" : FormatUtil.formatNumber(checked, precision, true);
    }

    /**
     * thisClose serves only as the sign source for a result that rounds to zero.
     */
    public static String formatPercentChecked(double checked, double thisClose, double allClose) {
        return CommonUtils.isAllZero(allClose) ? "--" : formatPercentWithSign(checked, thisClose);
    }

    public static String formatPercentWithSign(double value, double sign) {
        String ret = FormatUtil.formatNumber(value, true);
        // Only text equal to 0.00% gets a sign, so a tiny move that rounds away still shows its
        // direction: a sign of 0.3 gives +0.00%, and a zero sign leaves it bare.
        if ("0.00%".equals(ret)) {
            if (sign > 0.0) {
                ret = "+" + ret;
            } else if (sign < 0.0) {
                ret = "-" + ret;
            }
        }
        return ret;
    }

    public static boolean isIndexCode(String code) {
        // Exact match against a fixed set of eight codes; null gives false because the literals
        // are the receivers of equals.
        return "000001".equals(code) || "000300".equals(code) || "000016".equals(code) || "000905".equals(code)
                || "399001".equals(code) || "399005".equals(code) || "399006".equals(code) || "399300".equals(code);
    }

    /**
     * The explicit checks for 1 to 5 run before ColorUtils.isBlockCategory, so those five keep
     * their own labels even if the block test would accept them. Any value no branch matches
     * returns an empty string, not null.
     */
    public static String getStockCategoryName(Context context, int category) {
        String ret;
        if (category == 1) {
            ret = context.getString(R.string.up_market_stock_category_sz_a);
        } else if (category == 2) {
            ret = context.getString(R.string.up_market_stock_category_sz_b);
        } else if (category == 3) {
            ret = context.getString(R.string.up_market_stock_category_sh_a);
        } else if (category == 4) {
            ret = context.getString(R.string.up_market_stock_category_sh_b);
        } else if (category == 5) {
            ret = context.getString(R.string.up_market_stock_category_index);
        } else if (ColorUtils.isBlockCategory(category)) {
            ret = context.getString(R.string.up_market_stock_category_block);
        } else if (category == 17) {
            ret = context.getString(R.string.up_market_stock_category_bond);
        } else if (category == 13) {
            ret = context.getString(R.string.up_market_stock_category_future);
        } else if (category == 9) {
            ret = context.getString(R.string.up_market_stock_category_fund);
        } else if (category == 10 || category == 11) {
            ret = context.getString(R.string.up_market_stock_category_hk);
        } else if (category == 12) {
            ret = context.getString(R.string.up_market_stock_category_us);
        } else if (category == 14) {
            ret = context.getString(R.string.up_market_stock_category_metal);
        } else if (category == 15) {
            ret = context.getString(R.string.up_market_stock_category_foreign);
        } else if (category == 16) {
            ret = context.getString(R.string.up_market_stock_category_xsb);
        } else if (category == 18) {
            ret = context.getString(R.string.up_market_stock_category_szb);
        } else if (category == 19) {
            ret = context.getString(R.string.up_market_stock_category_hlt);
        } else {
            ret = "";
        }
        return ret;
    }

    /**
     * Unknown units, including 0 and negatives, give "--".
     */
    public static String getCoinName(Context context, int unit) {
        String ret;
        if (unit == 1) {
            ret = context.getString(R.string.up_market_stock_coin_rmb);
        } else if (unit == 2) {
            ret = context.getString(R.string.up_market_stock_coin_hkd);
        } else if (unit == 3) {
            ret = context.getString(R.string.up_market_stock_coin_usd);
        } else if (unit == 4) {
            ret = context.getString(R.string.up_market_stock_coin_jpy);
        } else if (unit == 5) {
            ret = context.getString(R.string.up_market_stock_coin_gbp);
        } else if (unit == 6) {
            ret = context.getString(R.string.up_market_stock_coin_eur);
        } else if (unit == 7) {
            ret = context.getString(R.string.up_market_stock_coin_chf);
        } else if (unit == 8) {
            ret = context.getString(R.string.up_market_stock_coin_cad);
        } else {
            ret = "--";
        }
        return ret;
    }

    public static String getTradeStatusText(Context context, int status) {
        // A status no branch lists, such as 0, is returned as null, unlike the other lookups here,
        // so callers must handle null.
        String ret = null;
        if (status == 1 || status == 19) {
            ret = context.getString(R.string.up_market_stock_trade_status_closed);
        } else if (status == 3) {
            ret = context.getString(R.string.up_market_stock_trade_status_stopped);
        } else if (status == 2) {
            ret = context.getString(R.string.up_market_stock_trade_status_auction);
        } else if (status == 4) {
            ret = context.getString(R.string.up_market_stock_trade_status_not_open);
        } else if (status == 5 || status == 13) {
            ret = context.getString(R.string.up_market_stock_trade_status_waiting);
        } else if (status == 6) {
            ret = context.getString(R.string.up_market_stock_trade_status_trading);
        } else if (status == 7) {
            ret = context.getString(R.string.up_market_stock_trade_status_am_trading);
        } else if (status == 8) {
            ret = context.getString(R.string.up_market_stock_trade_status_pm_trading);
        } else if (status == 9 || status == 15) {
            ret = context.getString(R.string.up_market_stock_trade_status_noontime);
        } else if (status == 10) {
            ret = context.getString(R.string.up_market_stock_trade_status_temp_stopped);
        } else if (status == 20 || status == 11 || status == 12) {
            ret = context.getString(R.string.up_market_stock_trade_status_open_auction);
        } else if (status == 14 || status == 16 || status == 17 || status == 18 || status == 21 || status == 22) {
            ret = context.getString(R.string.up_market_stock_trade_status_close_auction);
        } else if (status == 100) {
            ret = context.getString(R.string.up_market_stock_trade_status_exited);
        } else if (status == 101) {
            ret = context.getString(R.string.up_market_stock_trade_status_suspended);
        } else if (status == 102) {
            ret = context.getString(R.string.up_market_stock_trade_status_upcoming);
        }
        return ret;
    }

    public static String formatPeRatio(Context context, double pe) {
        // Only strictly negative values get the loss label; zero is formatted as a number.
        return pe < 0.0 ? context.getString(R.string.up_market_stock_pe_ratio_loss) : FormatUtil.formatNumber(pe, 2);
    }

    public static String formatTwoDecimals(double val) {
        return FormatUtil.formatNumber(val, 2);
    }

    /**
     * 统计当日交易时段的总分钟数
     *
     * @param range 是一个二维数组，每个记录一个范围，[x, y]表示，从x到y时间段的范围内的
     */
    public static int sumTradingMinutes(short[][] range) {
        if (range == null) {
            return 0;
        }
        // The accumulator is a short, so each += narrows back to 16 bits and a total above 32767
        // wraps. For {{570,690},{780,900}} the sum is 120 + 120 = 240; an empty array gives 0.
        short len = 0;
        for (short[] ints : range) {
            len += ints[1] - ints[0];
        }
        return len;
    }

    /**
     * 获取从交易开始时间到Time的总分钟数
     *
     * @param range 是一个二维数组，每个记录一个范围，[x, y]表示，从x到y时间段的范围内的
     * @param time  参数直接是hhmmss， 需要换成从0点到指定时间的分钟数
     */
    public static int getElapsedTradingMinutes(short[][] range, int time) {
        if (range == null) {
            return 0;
        }
        // Converts hhmmss to minutes after midnight and drops the seconds: 103015 gives 10 * 60 +
        // 30 = 630.
        int ltime = time / 10000 * 60 + time % 10000 / 100;
        short len = 0;
        for (short[] ints : range) {
            // Adds whole ranges until it reaches the range whose end is at or after the time, then
            // adds only the part of that range up to the time. A time that falls in a gap between
            // ranges counts only the ranges already completed; a time before the first start gives
            // a negative partial amount. With {{570,690},{780,900}} and 630, the result is 60.
            if (ltime <= ints[1]) {
                if (len == 0 || ltime > ints[0]) {
                    len += ltime - ints[0];
                }
                break;
            } else {
                len += ints[1] - ints[0];
            }
        }
        // A time past the end of every range never breaks the loop, so the result equals
        // sumTradingMinutes for the same ranges.
        return len;
    }

    /**
     * Minutes after midnight become zero-padded HH:mm with hours folded by % 24: 570 gives 09:30,
     * and 1500 gives 25 % 24 = 1, so 01:00.
     */
    public static String formatMinuteTime(short time) {
        StringBuilder sb = new StringBuilder(5);
        int dt1 = time / 60 % 24;
        int dt2 = time % 60;
        if (dt1 < 10) {
            sb.append("0");
        }
        sb.append(dt1).append(":");
        if (dt2 < 10) {
            sb.append("0");
        }
        sb.append(dt2);
        return sb.toString();
    }

    /**
     * Drops the first four digits of a yyyyMMdd value and puts a dash after the next two, giving
     * MM-dd. Input longer than eight characters is not checked and keeps its extra digits.
     */
    public static String formatDateShort(int date) {
        StringBuilder sb = new StringBuilder(8);
        sb.append(date);
        if (sb.length() < 8) { // 返回时间格式不正确
            return "00-00";
        }
        sb.delete(0, 4);
        sb.insert(2, "-");
        return sb.toString();
    }

    /**
     * 日期t按格式用冒号格式化显示，HH:mm:ss
     */
    public static String formatTimeFromInt(int t) {
        // Left-pads to six digits, then inserts colons; the second goes at 5 because the first
        // shifted the text. 93015 becomes 093015, then 09:3015, then 09:30:15. Input of more than
        // six digits gets no padding.
        StringBuilder tradeTime = new StringBuilder(8);
        tradeTime.append(t);
        int orgLen = tradeTime.length();
        int needAdd = 6 - orgLen;
        for (int i = 0; i < needAdd; i++) {
            tradeTime.insert(0, "0");
        }
        tradeTime.insert(2, ":");
        tradeTime.insert(5, ":");
        return tradeTime.toString();
    }

    public static String formatDateDotted(int date) {
        StringBuilder sb = new StringBuilder(10);
        sb.append(date);
        if (sb.length() < 8) { // 返回时间格式不正确
            return "0000.00.00";
        }
        // Position 7 accounts for the first dot, so yyyyMMdd becomes yyyy.MM.dd.
        sb.insert(4, ".");
        sb.insert(7, ".");
        return sb.toString();
    }

    public static String formatDateTime(int date, short time) {
        StringBuilder sb = new StringBuilder(10);
        sb.append(date);
        if (sb.length() < 8) { // 返回时间格式不正确
            return "00-00 00:00";
        }
        // Removes the year digits as formatDateShort does, then appends a space and the
        // formatMinuteTime text, so a time of 570 ends the result with 09:30.
        sb.replace(0, 4, "");
        sb.insert(2, "-");
        sb.append(" ").append(formatMinuteTime(time));
        return sb.toString();
    }
}
