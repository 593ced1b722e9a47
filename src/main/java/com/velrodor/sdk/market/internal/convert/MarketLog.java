/*
 * Writes SDK log lines through FileLogger under one fixed tag, adding the request text in brackets
 * when a request is given.
 */
package com.velrodor.sdk.market.internal.convert;

import android.content.Context;
import android.text.TextUtils;

import com.velrodor.base.log.FileLogger;
import com.velrodor.sdk.market.internal.MarketRequest;

/**
 *
 * Log工具类
 */
public final class MarketLog {

    public static void info(Context context, String infoMsg, MarketRequest marketRequest) {
        final String requestStr = (marketRequest != null) ? marketRequest.toString() : null;
        // A null request, or one whose toString() is empty, logs the bare message; otherwise a
        // message "timeout" with request text "q" becomes "timeout [q]".
        if(TextUtils.isEmpty(requestStr)) {
            FileLogger.debug(context, "UPMarketSDK", infoMsg);
        } else {
            FileLogger.debug(context, "UPMarketSDK", infoMsg + " [" + requestStr + "]");
        }
    }

    public static void debug(Context context, String debugMsg, MarketRequest marketRequest) {
        final String requestStr = (marketRequest != null) ? marketRequest.toString() : null;
        if(TextUtils.isEmpty(requestStr)) {
            FileLogger.error(context, "UPMarketSDK", debugMsg);
        } else {
            FileLogger.error(context, "UPMarketSDK", debugMsg + " [" + requestStr + "]");
        }
    }
}
