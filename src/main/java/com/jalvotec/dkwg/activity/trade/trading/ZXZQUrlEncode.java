/*
 * Fills url templates with device identifiers from CommonUtil through String.format: sell and buy
 * add the code as a third argument, main passes only the two identifiers, and open returns the url
 * untouched. The TradingWay flags match this, with value true on the three methods that format and
 * hasCode true only on sell and buy.
 */
package com.jalvotec.dkwg.activity.trade.trading;

import android.content.Context;

import com.jalvotec.dkwg.activity.trade.trading.annotaion.Buy;
import com.jalvotec.dkwg.activity.trade.trading.annotaion.Main;
import com.jalvotec.dkwg.activity.trade.trading.annotaion.Open;
import com.jalvotec.dkwg.activity.trade.trading.annotaion.Sell;
import com.jalvotec.dkwg.activity.trade.trading.annotaion.TradingWay;
import com.jalvotec.dkwg.util.CommonUtil;

public class ZXZQUrlEncode implements UrlEncode {
    /**
     * The arguments fill the url's placeholders in this order: the value from getMacAddress, the
     * value from getMacOrAndroidId, then the code. For example, "a=%s&b=%s&c=%s" receives all
     * three.
     */
    @Sell
    @TradingWay(value = true,hasCode = true)
    @Override
    public String sell(Context context, String url, String code) {
        return String.format(url, CommonUtil.getMacAddress(context), CommonUtil.getMacOrAndroidId(context),code);
    }

    @Buy
    @TradingWay(value = true,hasCode = true)
    @Override
    public String buy(Context context, String url, String code) {
        // Formats exactly as sell does; a template with fewer than three %s silently ignores the
        // extra values, while one with more throws MissingFormatArgumentException.
        return String.format(url, CommonUtil.getMacAddress(context), CommonUtil.getMacOrAndroidId(context),code);
    }

    @Main
    @TradingWay(value = true,hasCode = false)
    @Override
    public String main(Context context, String url) {
        // Only two values are passed, so "a=%s&b=%s" receives both identifiers, but a third %s
        // would throw MissingFormatArgumentException.
        return String.format(url, CommonUtil.getMacAddress(context), CommonUtil.getMacOrAndroidId(context));
    }

    @Open
    @TradingWay(value = false,hasCode = false)
    @Override
    public String open(Context context, String url) {
        return url;
    }
}
