/*
 * Fills the dycy URL templates with a fixed md value, the device MAC, the Android release, the app
 * version name and a phone type string, and adds the stock code for buy and sell. Trading chooses
 * each method by its Buy, Sell, Main or Open annotation, and passes the code only where TradingWay
 * has hasCode set.
 */
package com.jalvotec.dkwg.activity.trade.trading;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.jalvotec.dkwg.activity.trade.trading.annotaion.Buy;
import com.jalvotec.dkwg.activity.trade.trading.annotaion.Main;
import com.jalvotec.dkwg.activity.trade.trading.annotaion.Open;
import com.jalvotec.dkwg.activity.trade.trading.annotaion.Sell;
import com.jalvotec.dkwg.activity.trade.trading.annotaion.TradingWay;
import com.jalvotec.dkwg.util.CommonUtil;

public class DYCYUrlEncode implements UrlEncode {


    @Override
    @Sell
    @TradingWay(value = true, hasCode = true)
    public String sell(Context context, String url, String paramsCode) {
        String imei = CommonUtil.getMacAddress(context);
        // Arguments follow the template order: md, stkcode, macaddr, opversion, appversion,
        // phonetype. For example, release 12 gives opversion "android12".
        return String.format(url, IMEI, paramsCode, imei, "android" + android.os.Build.VERSION.RELEASE, getVersion(context), getPhoneType(context));
    }

    @Override
    @Buy
    @TradingWay(value = true, hasCode = true)
    public String buy(Context context, String url, String paramsCode) {
        String imei = CommonUtil.getMacAddress(context);
        return String.format(url, IMEI, paramsCode, imei, "android" + android.os.Build.VERSION.RELEASE, getVersion(context), getPhoneType(context));
    }

    @Override
    @Main
    @TradingWay(value = true, hasCode = false)
    public String main(Context context, String url) {
        String imei = CommonUtil.getMacAddress(context);
        return String.format(url, IMEI, imei, "android" + android.os.Build.VERSION.RELEASE, getVersion(context), getPhoneType(context));
    }

    /**
     * Returns "V" plus the installed versionName, for example "V2.3.1", or an empty string when
     * the package lookup throws.
     */
    public static String getVersion(Context mContext) {
        try {
            PackageInfo packInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            return "V" + packInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getPhoneType(Context context) {
        String mtyb = android.os.Build.MANUFACTURER;//手机制造商
        String mtyb2 = android.os.Build.MODEL; //手机型号
        // Concatenating with "" turns a null field into "null" instead of throwing. Spaces are
        // removed, so manufacturer "Foo" and model "Bar 8" give "FooBar8".
        return ("" + mtyb).trim().replace(" ", "") + ("" + mtyb2).trim().replace(" ", "");
    }

    public static final String IMEI = "IMEI_NULBER";

    @Override
    @Open
    @TradingWay(value = true, hasCode = false)
    public String open(Context context, String url) {
        return url;
    }


}
