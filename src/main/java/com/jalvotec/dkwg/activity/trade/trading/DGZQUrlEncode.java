/*
 * Fills the dgzq URL templates with device identifiers and, for buy and sell, the stock code.
 * Trading picks each method by its Buy, Sell, Main or Open annotation, and reads TradingWay to
 * decide whether to call it and whether to pass the code.
 */
package com.jalvotec.dkwg.activity.trade.trading;

import android.content.Context;

import com.jalvotec.dkwg.activity.trade.trading.annotaion.Buy;
import com.jalvotec.dkwg.activity.trade.trading.annotaion.Main;
import com.jalvotec.dkwg.activity.trade.trading.annotaion.Open;
import com.jalvotec.dkwg.activity.trade.trading.annotaion.Sell;
import com.jalvotec.dkwg.activity.trade.trading.annotaion.TradingWay;
import com.jalvotec.dkwg.util.CommonUtil;

public class DGZQUrlEncode implements UrlEncode {


    @Override
    @Sell
    @TradingWay(value = true, hasCode = true)
    public String sell(Context context, String url, String code) {
        String imei = CommonUtil.getMacAddress(context);
        String idfa = CommonUtil.getMacOrAndroidId(context);
        // The argument order must match the template slots: MAC, then the second identifier, then
        // the code.
        return String.format(url, imei, idfa, code);
    }

    @Override
    @Buy
    @TradingWay(value = true, hasCode = true)
    public String buy(Context context, String url, String code) {
        String imei = CommonUtil.getMacAddress(context);
        String idfa = CommonUtil.getMacOrAndroidId(context);
        return String.format(url, imei, idfa, code);
    }

    @Override
    @Main
    @TradingWay(value = true, hasCode = false)
    public String main(Context context, String url) {
        String imei = CommonUtil.getMacAddress(context);
        String idfa = CommonUtil.getMacOrAndroidId(context);
        return String.format(url, imei, idfa);
    }

    /**
     * TradingWay(false) makes Trading skip this call and keep the URL as built.
     */
    @Override
    @Open
    @TradingWay(false)
    public String open(Context context, String url) {
        return url;
    }
}
