/*
 * Turns one row of quote data into display text and text colour for a single Android TextView, and
 * maps each displayed position to an integer column code. Each bind method is a switch over a
 * 1-based position that picks one UPMarketData field, formats it through FormatUtil, and for
 * price-movement fields also sets a colour from ColorUtils or MarketFormatter. Each toColumnType
 * method is paired by position with one bind method: the same position yields the field that
 * method shows and the fixed code that field carries in every table. The class keeps no state, so
 * calls may come in any order and from any caller that holds the view and data.
 */
package com.velrodor.market.display;

import android.content.Context;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.velrodor.base.format.FormatUtil;
import com.velrodor.common.theme2.ColorUtils;
import com.velrodor.market.helper.MarketFormatter;
import com.velrodor.sdk.market.UPMarketData;

/**
 * Stateless holder of static helpers; nothing here caches views, data or resources. Every field
 * keeps the same formatter and colour rule across all eight bind methods. Changing how a field
 * looks therefore means editing each copy of its case.
 */
public class MarketTextBinder {

    /**
     * Fills cell `index` of the fifteen-column layout: close, change rate, change, volume, amount,
     * turnover rate, rise speed, PE, book value, total and circulating market value, turnover,
     * total amount, limit amount, EPS. An index outside 1..15, including 0, leaves the view
     * untouched.
     */
    public static void bindPriceRow(TextView v, Context context, int index, UPMarketData data) {
        switch (index) {
            case 1: {
                // The close price is formatted to the instrument's own precision but coloured by
                // changeRate, not by its own value. It therefore takes the same colour as the
                // change-rate and change cells.
                v.setText(FormatUtil.formatNumber(data.close, data.precision));
                v.setTextColor(ColorUtils.getChangeColor(context, data.changeRate));
                break;
            }
            case 2: {
                v.setText(FormatUtil.formatNumber(data.changeRate, true));
                v.setTextColor(ColorUtils.getChangeColor(context, data.changeRate));
                break;
            }
            case 3: {
                v.setText(FormatUtil.formatNumber(data.change, data.precision, true));
                v.setTextColor(ColorUtils.getChangeColor(context, data.changeRate));
                break;
            }
            case 4: {
                // Volume sets text only. A reused view keeps whatever text colour it had before,
                // so the caller decides the default colour for uncoloured cells.
                v.setText(FormatUtil.formatNumber(data.volume));
                break;
            }
            case 5: {
                v.setText(FormatUtil.formatNumber(data.amount, data.precision));
                // Amount is the only field coloured by MarketFormatter rather than ColorUtils, and
                // the colour is derived from the amount's own value.
                v.setTextColor(MarketFormatter.getChangeColor(context, data.amount));
                break;
            }
            case 6: {
                v.setText(FormatUtil.formatNumber(data.turnoverRate));
                break;
            }
            case 7: {
                v.setText(FormatUtil.formatNumber(data.riseSpeed));
                v.setTextColor(ColorUtils.getChangeColor(context, data.riseSpeed));
                break;
            }
            case 8: {
                // PE goes through getPeRatioText so a negative ratio becomes a label instead of a
                // formatted number.
                v.setText(getPeRatioText(context, data));
                break;
            }
            case 9: {
                v.setText(FormatUtil.formatNumber(data.bookValue, data.precision));
                break;
            }
            case 10: {
                // Market values, turnover and totals use formatLargeNumber rather than
                // formatNumber, and none of these cells set a colour.
                v.setText(FormatUtil.formatLargeNumber(data.totalMarketValue));
                break;
            }
            case 11: {
                v.setText(FormatUtil.formatLargeNumber(data.circulationMarketValue));
                break;
            }
            case 12: {
                v.setText(FormatUtil.formatLargeNumber(data.turnover));
                break;
            }
            case 13: {
                v.setText(FormatUtil.formatLargeNumber(data.totalAmount));
                break;
            }
            case 14: {
                v.setText(FormatUtil.formatLargeNumber(data.limitAmount));
                // Colour depends on both the limit amount and the limit ratio; see pickValueColor
                // for how the pair selects one of three colours.
                v.setTextColor(pickValueColor(context, data.limitAmount, data.limitRatio));
                break;
            }
            case 15: {
                // With no finance block the cell shows 0.0 formatted, instead of throwing on the
                // null dereference. Example: data.finance == null passes 0.0 to formatNumber.
                v.setText(FormatUtil.formatNumber(data.finance == null ? 0.0 : data.finance.eps));
                break;
            }
        }
    }

    /**
     * Same fifteen fields as bindPriceRow, but rise speed moves to position 2. Change rate,
     * change, volume, amount and turnover rate each shift one place right, and positions 8..15 are
     * unchanged. Unmatched indexes do nothing.
     */
    public static void bindChangeRow(TextView v, Context context, int index, UPMarketData data) {
        switch (index) {
            case 1: {
                v.setText(FormatUtil.formatNumber(data.close, data.precision));
                v.setTextColor(ColorUtils.getChangeColor(context, data.changeRate));
                break;
            }
            case 2: {
                // Rise speed is coloured by its own value, unlike change, which borrows changeRate
                // for its colour.
                v.setText(FormatUtil.formatNumber(data.riseSpeed));
                v.setTextColor(ColorUtils.getChangeColor(context, data.riseSpeed));
                break;
            }
            case 3: {
                v.setText(FormatUtil.formatNumber(data.changeRate, true));
                v.setTextColor(ColorUtils.getChangeColor(context, data.changeRate));
                break;
            }
            case 4: {
                v.setText(FormatUtil.formatNumber(data.change, data.precision, true));
                v.setTextColor(ColorUtils.getChangeColor(context, data.changeRate));
                break;
            }
            case 5: {
                v.setText(FormatUtil.formatNumber(data.volume));
                break;
            }
            case 6: {
                v.setText(FormatUtil.formatNumber(data.amount, data.precision));
                v.setTextColor(MarketFormatter.getChangeColor(context, data.amount));
                break;
            }
            case 7: {
                v.setText(FormatUtil.formatNumber(data.turnoverRate));
                break;
            }
            case 8: {
                v.setText(getPeRatioText(context, data));
                break;
            }
            case 9: {
                v.setText(FormatUtil.formatNumber(data.bookValue, data.precision));
                break;
            }
            case 10: {
                v.setText(FormatUtil.formatLargeNumber(data.totalMarketValue));
                break;
            }
            case 11: {
                v.setText(FormatUtil.formatLargeNumber(data.circulationMarketValue));
                break;
            }
            case 12: {
                v.setText(FormatUtil.formatLargeNumber(data.turnover));
                break;
            }
            case 13: {
                v.setText(FormatUtil.formatLargeNumber(data.totalAmount));
                break;
            }
            case 14: {
                v.setText(FormatUtil.formatLargeNumber(data.limitAmount));
                v.setTextColor(pickValueColor(context, data.limitAmount, data.limitRatio));
                break;
            }
            case 15: {
                v.setText(FormatUtil.formatNumber(data.finance == null ? 0.0 : data.finance.eps));
                break;
            }
        }
    }

    /**
     * Fifteen-position layout with volume pulled forward to position 2. Change rate, change and
     * amount follow, then turnover rate and rise speed at 6 and 7. Positions 8..15 match
     * bindPriceRow.
     */
    public static void bindVolumeRow(TextView v, Context context, int index, UPMarketData data) {
        switch (index) {
            case 1: {
                v.setText(FormatUtil.formatNumber(data.close, data.precision));
                v.setTextColor(ColorUtils.getChangeColor(context, data.changeRate));
                break;
            }
            case 2: {
                v.setText(FormatUtil.formatNumber(data.volume));
                break;
            }
            case 3: {
                v.setText(FormatUtil.formatNumber(data.changeRate, true));
                v.setTextColor(ColorUtils.getChangeColor(context, data.changeRate));
                break;
            }
            case 4: {
                v.setText(FormatUtil.formatNumber(data.change, data.precision, true));
                v.setTextColor(ColorUtils.getChangeColor(context, data.changeRate));
                break;
            }
            case 5: {
                v.setText(FormatUtil.formatNumber(data.amount, data.precision));
                v.setTextColor(MarketFormatter.getChangeColor(context, data.amount));
                break;
            }
            case 6: {
                v.setText(FormatUtil.formatNumber(data.turnoverRate));
                break;
            }
            case 7: {
                v.setText(FormatUtil.formatNumber(data.riseSpeed));
                v.setTextColor(ColorUtils.getChangeColor(context, data.riseSpeed));
                break;
            }
            case 8: {
                v.setText(getPeRatioText(context, data));
                break;
            }
            case 9: {
                v.setText(FormatUtil.formatNumber(data.bookValue, data.precision));
                break;
            }
            case 10: {
                v.setText(FormatUtil.formatLargeNumber(data.totalMarketValue));
                break;
            }
            case 11: {
                v.setText(FormatUtil.formatLargeNumber(data.circulationMarketValue));
                break;
            }
            case 12: {
                v.setText(FormatUtil.formatLargeNumber(data.turnover));
                break;
            }
            case 13: {
                v.setText(FormatUtil.formatLargeNumber(data.totalAmount));
                break;
            }
            case 14: {
                v.setText(FormatUtil.formatLargeNumber(data.limitAmount));
                v.setTextColor(pickValueColor(context, data.limitAmount, data.limitRatio));
                break;
            }
            case 15: {
                v.setText(FormatUtil.formatNumber(data.finance == null ? 0.0 : data.finance.eps));
                break;
            }
        }
    }

    /**
     * Fourteen-position layout with amount at position 2 and no volume column, so everything after
     * change sits one place earlier than in bindPriceRow. EPS ends up at 14, and index 15 leaves
     * the view unchanged.
     */
    public static void bindAmountRow(TextView v, Context context, int index, UPMarketData data) {
        switch (index) {
            case 1: {
                v.setText(FormatUtil.formatNumber(data.close, data.precision));
                v.setTextColor(ColorUtils.getChangeColor(context, data.changeRate));
                break;
            }
            case 2: {
                // Position 2 here repeats the amount case used elsewhere, including its
                // MarketFormatter colour, so this row's leading column still shows the amount's
                // own sign colour.
                v.setText(FormatUtil.formatNumber(data.amount, data.precision));
                v.setTextColor(MarketFormatter.getChangeColor(context, data.amount));
                break;
            }
            case 3: {
                v.setText(FormatUtil.formatNumber(data.changeRate, true));
                v.setTextColor(ColorUtils.getChangeColor(context, data.changeRate));
                break;
            }
            case 4: {
                v.setText(FormatUtil.formatNumber(data.change, data.precision, true));
                v.setTextColor(ColorUtils.getChangeColor(context, data.changeRate));
                break;
            }
            case 5: {
                v.setText(FormatUtil.formatNumber(data.turnoverRate));
                break;
            }
            case 6: {
                v.setText(FormatUtil.formatNumber(data.riseSpeed));
                v.setTextColor(ColorUtils.getChangeColor(context, data.riseSpeed));
                break;
            }
            case 7: {
                v.setText(getPeRatioText(context, data));
                break;
            }
            case 8: {
                v.setText(FormatUtil.formatNumber(data.bookValue, data.precision));
                break;
            }
            case 9: {
                v.setText(FormatUtil.formatLargeNumber(data.totalMarketValue));
                break;
            }
            case 10: {
                v.setText(FormatUtil.formatLargeNumber(data.circulationMarketValue));
                break;
            }
            case 11: {
                v.setText(FormatUtil.formatLargeNumber(data.turnover));
                break;
            }
            case 12: {
                v.setText(FormatUtil.formatLargeNumber(data.totalAmount));
                break;
            }
            case 13: {
                v.setText(FormatUtil.formatLargeNumber(data.limitAmount));
                v.setTextColor(pickValueColor(context, data.limitAmount, data.limitRatio));
                break;
            }
            case 14: {
                v.setText(FormatUtil.formatNumber(data.finance == null ? 0.0 : data.finance.eps));
                break;
            }
        }
    }

    /**
     * Fourteen-position layout led by turnover at position 2, with no volume column. Turnover's
     * usual slot at 12 is taken by total amount, so limit amount and EPS land at 13 and 14.
     */
    public static void bindTurnoverRow(TextView v, Context context, int index, UPMarketData data) {
        switch (index) {
            case 1: {
                v.setText(FormatUtil.formatNumber(data.close, data.precision));
                v.setTextColor(ColorUtils.getChangeColor(context, data.changeRate));
                break;
            }
            case 2: {
                // Turnover uses formatLargeNumber even at the front of the row, and stays
                // uncoloured like the other large values.
                v.setText(FormatUtil.formatLargeNumber(data.turnover));
                break;
            }
            case 3: {
                v.setText(FormatUtil.formatNumber(data.changeRate, true));
                v.setTextColor(ColorUtils.getChangeColor(context, data.changeRate));
                break;
            }
            case 4: {
                v.setText(FormatUtil.formatNumber(data.change, data.precision, true));
                v.setTextColor(ColorUtils.getChangeColor(context, data.changeRate));
                break;
            }
            case 5: {
                v.setText(FormatUtil.formatNumber(data.amount, data.precision));
                v.setTextColor(MarketFormatter.getChangeColor(context, data.amount));
                break;
            }
            case 6: {
                v.setText(FormatUtil.formatNumber(data.turnoverRate));
                break;
            }
            case 7: {
                v.setText(FormatUtil.formatNumber(data.riseSpeed));
                v.setTextColor(ColorUtils.getChangeColor(context, data.riseSpeed));
                break;
            }
            case 8: {
                v.setText(getPeRatioText(context, data));
                break;
            }
            case 9: {
                v.setText(FormatUtil.formatNumber(data.bookValue, data.precision));
                break;
            }
            case 10: {
                v.setText(FormatUtil.formatLargeNumber(data.totalMarketValue));
                break;
            }
            case 11: {
                v.setText(FormatUtil.formatLargeNumber(data.circulationMarketValue));
                break;
            }
            case 12: {
                v.setText(FormatUtil.formatLargeNumber(data.totalAmount));
                break;
            }
            case 13: {
                v.setText(FormatUtil.formatLargeNumber(data.limitAmount));
                v.setTextColor(pickValueColor(context, data.limitAmount, data.limitRatio));
                break;
            }
            case 14: {
                v.setText(FormatUtil.formatNumber(data.finance == null ? 0.0 : data.finance.eps));
                break;
            }
        }
    }

    /**
     * Eleven-position layout that adds high, low, amplitude, ratio and bid/ask rate. It has no
     * volume, amount, change, turnover rate, rise speed, turnover, total amount, limit amount or
     * EPS cells. Index 0 or above 11 does nothing.
     */
    public static void bindIndexRow(TextView v, Context context, int index, UPMarketData data) {
        switch (index) {
            case 1: {
                v.setText(FormatUtil.formatNumber(data.close, data.precision));
                v.setTextColor(ColorUtils.getChangeColor(context, data.changeRate));
                break;
            }
            case 2: {
                v.setText(FormatUtil.formatNumber(data.changeRate, true));
                v.setTextColor(ColorUtils.getChangeColor(context, data.changeRate));
                break;
            }
            case 3: {
                v.setText(getPeRatioText(context, data));
                break;
            }
            case 4: {
                // High and low are formatted with the instrument precision, like close, but unlike
                // close they set no colour.
                v.setText(FormatUtil.formatNumber(data.highPrice, data.precision));
                break;
            }
            case 5: {
                v.setText(FormatUtil.formatNumber(data.lowPrice, data.precision));
                break;
            }
            case 6: {
                // Amplitude, ratio and bid/ask rate pass false as the second argument, whereas
                // changeRate passes true. Keep the flag per field if these cells are moved or
                // copied.
                v.setText(FormatUtil.formatNumber(data.amplitude, false));
                break;
            }
            case 7: {
                v.setText(FormatUtil.formatNumber(data.ratio, false));
                break;
            }
            case 8: {
                v.setText(FormatUtil.formatNumber(data.bidAskRate, false));
                break;
            }
            case 9: {
                v.setText(FormatUtil.formatNumber(data.bookValue, data.precision));
                break;
            }
            case 10: {
                v.setText(FormatUtil.formatLargeNumber(data.totalMarketValue));
                break;
            }
            case 11: {
                v.setText(FormatUtil.formatLargeNumber(data.circulationMarketValue));
                break;
            }
        }
    }

    /**
     * Eleven-position layout: close, change rate, volume, amount, turnover rate, rise speed, PE,
     * book value, both market values, then turnover at 11. It has no change, total amount, limit
     * amount or EPS cells.
     */
    public static void bindFundRow(TextView v, Context context, int index, UPMarketData data) {
        switch (index) {
            case 1: {
                v.setText(FormatUtil.formatNumber(data.close, data.precision));
                v.setTextColor(ColorUtils.getChangeColor(context, data.changeRate));
                break;
            }
            case 2: {
                v.setText(FormatUtil.formatNumber(data.changeRate, true));
                v.setTextColor(ColorUtils.getChangeColor(context, data.changeRate));
                break;
            }
            case 3: {
                v.setText(FormatUtil.formatNumber(data.volume));
                break;
            }
            case 4: {
                v.setText(FormatUtil.formatNumber(data.amount, data.precision));
                v.setTextColor(MarketFormatter.getChangeColor(context, data.amount));
                break;
            }
            case 5: {
                v.setText(FormatUtil.formatNumber(data.turnoverRate));
                break;
            }
            case 6: {
                v.setText(FormatUtil.formatNumber(data.riseSpeed));
                v.setTextColor(ColorUtils.getChangeColor(context, data.riseSpeed));
                break;
            }
            case 7: {
                v.setText(getPeRatioText(context, data));
                break;
            }
            case 8: {
                v.setText(FormatUtil.formatNumber(data.bookValue, data.precision));
                break;
            }
            case 9: {
                v.setText(FormatUtil.formatLargeNumber(data.totalMarketValue));
                break;
            }
            case 10: {
                v.setText(FormatUtil.formatLargeNumber(data.circulationMarketValue));
                break;
            }
            case 11: {
                v.setText(FormatUtil.formatLargeNumber(data.turnover));
                break;
            }
        }
    }

    /**
     * Eleven-position layout that places circulating market value at position 3, right after
     * change rate. The usual volume-to-total-market-value order follows, ending with turnover at
     * 11.
     */
    public static void bindLimitRow(TextView v, Context context, int index, UPMarketData data) {
        switch (index) {
            case 1: {
                v.setText(FormatUtil.formatNumber(data.close, data.precision));
                v.setTextColor(ColorUtils.getChangeColor(context, data.changeRate));
                break;
            }
            case 2: {
                v.setText(FormatUtil.formatNumber(data.changeRate, true));
                v.setTextColor(ColorUtils.getChangeColor(context, data.changeRate));
                break;
            }
            case 3: {
                v.setText(FormatUtil.formatLargeNumber(data.circulationMarketValue));
                break;
            }
            case 4: {
                v.setText(FormatUtil.formatNumber(data.volume));
                break;
            }
            case 5: {
                v.setText(FormatUtil.formatNumber(data.amount, data.precision));
                v.setTextColor(MarketFormatter.getChangeColor(context, data.amount));
                break;
            }
            case 6: {
                v.setText(FormatUtil.formatNumber(data.turnoverRate));
                break;
            }
            case 7: {
                v.setText(FormatUtil.formatNumber(data.riseSpeed));
                v.setTextColor(ColorUtils.getChangeColor(context, data.riseSpeed));
                break;
            }
            case 8: {
                v.setText(getPeRatioText(context, data));
                break;
            }
            case 9: {
                v.setText(FormatUtil.formatNumber(data.bookValue, data.precision));
                break;
            }
            case 10: {
                v.setText(FormatUtil.formatLargeNumber(data.totalMarketValue));
                break;
            }
            case 11: {
                v.setText(FormatUtil.formatLargeNumber(data.turnover));
                break;
            }
        }
    }

    // A negative PE ratio is shown as the "loss" label instead of a number.
    private static String getPeRatioText(Context context, UPMarketData data) {
        // The null check on context lets this cell render without resources, falling back to "--"
        // for a negative ratio. A zero or positive ratio, for example 12.5 with precision 2, goes
        // to formatNumber with that precision whether or not context is null.
        return data.peRatio < 0 ? (context != null ? context.getResources().getString(R.string.up_market_stock_pe_ratio_loss) : "--") : FormatUtil.formatNumber(data.peRatio, data.precision);
    }

    /**
     * Three-way choice checked in order with exact double comparisons. value == 0 gives the flat
     * colour whatever dsv is. Otherwise dsv == 0 gives the secondary colour, and any non-zero dsv
     * gives the primary colour. Example: limitAmount 0 with ratio 3 is flat; limitAmount 5e6 with
     * ratio 0 is secondary; 5e6 with ratio 3 is primary.
     */
    private static int pickValueColor(Context context, double value, double dsv) {
        return value == 0 ? ColorUtils.getFlatColor(context) : (dsv == 0 ? ColorUtils.getSecondaryColor(context) : ColorUtils.getPrimaryColor(context));
    }

    /**
     * Maps bindPriceRow positions to column codes. Each field has one code in every table here:
     * close 6, change rate 1, change 10, volume 4, amount 3, turnover rate 2, rise speed 8, PE 13,
     * book value 14, total and circulating market value 15 and 16, turnover 5, total amount 11,
     * limit amount 12, EPS 17.
     */
    public static int toColumnTypeA(int index) {
        switch (index) {
            case 1:
                return 6;
            case 2:
                return 1;
            case 3:
                return 10;
            case 4:
                return 4;
            case 5:
                return 3;
            case 6:
                return 2;
            case 7:
                return 8;
            case 8:
                return 13;
            case 9:
                return 14;
            case 10:
                return 15;
            case 11:
                return 16;
            case 12:
                return 5;
            case 13:
                return 11;
            case 14:
                return 12;
            case 15:
                return 17;
            default:
                // Any index outside 1..15, including 0 or negative values, falls back to 1, the
                // change-rate code.
                return 1;
        }
    }

    /**
     * Mirrors bindChangeRow. Position 2 yields rise speed's code 8, and positions 3..7 carry the
     * shifted change-rate, change, volume, amount and turnover-rate codes.
     */
    public static int toColumnTypeB(int index) {
        switch (index) {
            case 1:
                return 6;
            case 2:
                return 8;
            case 3:
                return 1;
            case 4:
                return 10;
            case 5:
                return 4;
            case 6:
                return 3;
            case 7:
                return 2;
            case 8:
                return 13;
            case 9:
                return 14;
            case 10:
                return 15;
            case 11:
                return 16;
            case 12:
                return 5;
            case 13:
                return 11;
            case 14:
                return 12;
            case 15:
                return 17;
            default:
                // The fallback is 8, the code of this table's position-2 field, so an unknown
                // index resolves to rise speed.
                return 8;
        }
    }

    /**
     * Mirrors bindVolumeRow. Position 2 yields volume's code 4, followed by change rate 1, change
     * 10, amount 3, turnover rate 2 and rise speed 8.
     */
    public static int toColumnTypeC(int index) {
        switch (index) {
            case 1:
                return 6;
            case 2:
                return 4;
            case 3:
                return 1;
            case 4:
                return 10;
            case 5:
                return 3;
            case 6:
                return 2;
            case 7:
                return 8;
            case 8:
                return 13;
            case 9:
                return 14;
            case 10:
                return 15;
            case 11:
                return 16;
            case 12:
                return 5;
            case 13:
                return 11;
            case 14:
                return 12;
            case 15:
                return 17;
            default:
                // The fallback is 4, volume's code, matching the field at position 2 of this
                // table.
                return 4;
        }
    }

    /**
     * Mirrors bindAmountRow's fourteen positions. Amount's code 3 sits at position 2, there is no
     * volume code 4, and EPS 17 lands at position 14.
     */
    public static int toColumnTypeD(int index) {
        switch (index) {
            case 1:
                return 6;
            case 2:
                return 3;
            case 3:
                return 1;
            case 4:
                return 10;
            case 5:
                return 2;
            case 6:
                return 8;
            case 7:
                return 13;
            case 8:
                return 14;
            case 9:
                return 15;
            case 10:
                return 16;
            case 11:
                return 5;
            case 12:
                return 11;
            case 13:
                return 12;
            case 14:
                return 17;
            default:
                // An unknown index, including 15, which bindAmountRow does not fill, returns 3,
                // the amount code.
                return 3;
        }
    }

    /**
     * Mirrors bindTurnoverRow. Turnover's code 5 is at position 2, and total amount 11 moves up to
     * position 12 because turnover no longer sits there.
     */
    public static int toColumnTypeE(int index) {
        switch (index) {
            case 1:
                return 6;
            case 2:
                return 5;
            case 3:
                return 1;
            case 4:
                return 10;
            case 5:
                return 3;
            case 6:
                return 2;
            case 7:
                return 8;
            case 8:
                return 13;
            case 9:
                return 14;
            case 10:
                return 15;
            case 11:
                return 16;
            case 12:
                return 11;
            case 13:
                return 12;
            case 14:
                return 17;
            default:
                // The fallback is 5, the turnover code at position 2 of this table.
                return 5;
        }
    }

    /**
     * Mirrors bindFundRow's eleven positions, from close 6 through turnover 5 at position 11.
     * Change 10, total amount 11, limit amount 12 and EPS 17 do not appear.
     */
    public static int toColumnTypeF(int index) {
        switch (index) {
            case 1:
                return 6;
            case 2:
                return 1;
            case 3:
                return 4;
            case 4:
                return 3;
            case 5:
                return 2;
            case 6:
                return 8;
            case 7:
                return 13;
            case 8:
                return 14;
            case 9:
                return 15;
            case 10:
                return 16;
            case 11:
                return 5;
            default:
                // Indexes 0, negative or above 11 return 1, the change-rate code.
                return 1;
        }
    }

    /**
     * Mirrors bindIndexRow. The index-only fields take codes beyond the shared set: high 18, low
     * 19, amplitude 20, ratio 21 and bid/ask rate 22, placed between PE 13 and book value 14.
     */
    public static int toColumnTypeG(int index) {
        switch (index) {
            case 1:
                return 6;
            case 2:
                return 1;
            case 3:
                return 13;
            case 4:
                return 18;
            case 5:
                return 19;
            case 6:
                return 20;
            case 7:
                return 21;
            case 8:
                return 22;
            case 9:
                return 14;
            case 10:
                return 15;
            case 11:
                return 16;
            default:
                // Any index outside 1..11 returns 5.
                return 5;
        }
    }

    /**
     * Mirrors bindLimitRow. Circulating market value's code 16 sits at position 3, and turnover 5
     * closes the row at position 11.
     */
    public static int toColumnTypeH(int index) {
        switch (index) {
            case 1:
                return 6;
            case 2:
                return 1;
            case 3:
                return 16;
            case 4:
                return 4;
            case 5:
                return 3;
            case 6:
                return 2;
            case 7:
                return 8;
            case 8:
                return 13;
            case 9:
                return 14;
            case 10:
                return 15;
            case 11:
                return 5;
            default:
                // Indexes outside 1..11 return 1, the change-rate code, as in tables A and F.
                return 1;
        }
    }
}
