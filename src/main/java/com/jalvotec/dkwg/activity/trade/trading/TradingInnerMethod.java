/*
 * Builds Intents for several target activities, one method per target, each tagged with a marker
 * annotation and an AutoTreat flag. Every method but dgzqOpen returns its Intent for the caller to
 * start. dgzqOpen starts one itself, returns nothing, and is the only method with AutoTreat(true).
 * Methods that forward a url store it under the "url" extra, and the two OpenProxyActivity methods
 * differ only in the "url_type" extra. The class keeps no state beyond its log tag.
 */
package com.jalvotec.dkwg.activity.trade.trading;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jalvotec.dkwg.activity.WebAppActivity;
import com.jalvotec.dkwg.activity.trade.HLZQOpenActivity;
import com.jalvotec.dkwg.activity.trade.OpenAccountActivity;
import com.jalvotec.dkwg.activity.trade.OpenProxyActivity;
import com.jalvotec.dkwg.activity.trade.StockTradingActivity;
import com.jalvotec.dkwg.activity.trade.trading.annotaion.AutoTreat;
import com.jalvotec.dkwg.activity.trade.trading.annotaion.DGZQOpenAnnotation;
import com.jalvotec.dkwg.activity.trade.trading.annotaion.DYCYOpenAnnotation;
import com.jalvotec.dkwg.activity.trade.trading.annotaion.DYCYTradingAnnotation;
import com.jalvotec.dkwg.activity.trade.trading.annotaion.TradingOpen;
import com.jalvotec.dkwg.activity.trade.trading.annotaion.TradingPage;
import com.jalvotec.dkwg.activity.trade.trading.annotaion.TradingPageWithType;
import com.jalvotec.dkwg.activity.trade.trading.annotaion.WebAppActivityAnnotation;
import com.jalvotec.dkwg.activity.trade.trading.annotaion.ZXZQOpenAnnotation;
import com.jalvotec.dkwg.activity.trade.trading.annotaion.ZXZQTradingAnnotation;

public class TradingInnerMethod {

    /**
     * Log tag for the verbose logging in tradingPage, tradingOpen and trading.
     */
    private static final String TAG = "TradingPageClass";

    @TradingPage("跳转到原生交易界面")
    @AutoTreat(false)
    public Intent tradingPage(Context context) {
        Log.v(TAG, "tradingPage" + context);
        Intent intent = new Intent(context, StockTradingActivity.class);
        // tradingPageWithType sets the same key value of 1, so the two intents differ only by its
        // extra trading type.
        intent.putExtra("key", 1);

        return intent;
    }

    @TradingPageWithType("跳转到原生交易界面但是会带交易类型")
    @AutoTreat(false)
    public Intent tradingPageWithType(Context context,Config.TradingType type) {
        Intent intent = new Intent(context, StockTradingActivity.class);
        intent.putExtra("key", 1);
        intent.putExtra("trading_way_key",type);
        return intent;
    }

    @TradingOpen("跳转到原生开户界面")
    @AutoTreat(false)
    public Intent tradingOpen(Context context,Config.TradingType type) {
        Log.v(TAG, "tradingOpen" + context);
        return new Intent(context, OpenAccountActivity.class);
    }


    @WebAppActivityAnnotation
    @AutoTreat(false)
    public Intent trading(Context context, String url) {
        Log.v(TAG, "trading" + url);
        // Routes to HLZQOpenActivity, passing the url through unchanged as the "url" extra.
        Intent intent = new Intent(context, HLZQOpenActivity.class);
        intent.putExtra("url", url);
        return intent;
    }

    @DYCYTradingAnnotation
    @AutoTreat(false)
    public Intent dycyTrading(Context context, String url) {
        Intent intent = new Intent(context, OpenProxyActivity.class);
        intent.putExtra("url", url);
        // url_type is 0 here and 1 in dycyOpen, the only difference between the two
        // OpenProxyActivity intents.
        intent.putExtra("url_type", 0);
        return intent;
    }

    @DYCYOpenAnnotation
    @AutoTreat(false)
    public Intent dycyOpen(Context context, String url) {
        Intent intent = new Intent();
        intent.putExtra("url", url);
        intent.putExtra("url_type", 1);
        // Calling setClass after the extras gives the same Intent as passing the class to the
        // constructor.
        intent.setClass(context, OpenProxyActivity.class);
        return intent;
    }

    @DGZQOpenAnnotation
    @AutoTreat(true)
    public void dgzqOpen(Context context, String url) {
        Intent intent = new Intent();
        context.startActivity(intent);
    }

    @ZXZQOpenAnnotation
    @AutoTreat(false)
    public Intent zxzqOpen(Context context, String url) {
        return new Intent();
    }

    @ZXZQTradingAnnotation
    @AutoTreat(false)
    public Intent zxzqTrading(Context context, String url) {
        // Uses the same url extra as trading, but targets WebAppActivity.
        Intent intent = new Intent(context, WebAppActivity.class);
        intent.putExtra("url", url);
        return intent;
    }
}
