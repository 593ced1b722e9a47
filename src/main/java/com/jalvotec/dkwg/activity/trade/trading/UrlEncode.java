/*
 * Turns a url template into a final url for each action; sell and buy also take a code.
 */
package com.jalvotec.dkwg.activity.trade.trading;

import android.content.Context;

public interface UrlEncode {

    String sell(Context context, String url,String code);

    String buy(Context context, String url,String code);

    String main(Context context, String url);

    String open(Context context, String url);
}
