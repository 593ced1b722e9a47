package com.velrodor.sdk.market;

import android.content.Context;

import com.velrodor.sdk.market.internal.MarketDataService;
import com.velrodor.sdk.market.internal.MarketSearcher;

/**
 * 行情接口: one-shot requests and the local code tables
 * <p>
 * Each requestTypeN sends a single request of type N (see MarketRequestFactory) and answers once
 * through the listener, on the main thread.
 */
public final class MarketDataApi {

    /**
     * Only static entry points are offered, so the class is never instantiated.
     */
    private MarketDataApi() {
    }

    /**
     * 按类别查询股票列表 (type 4): the first id is the category
     */
    public static void requestQuery(Context context, QueryParams params, MarketDataListener listener) {
        // The category goes in the params' first id, for example through setSingleId(category)
        // before this call.
        MarketDataService.requestData(context, 4, params, listener);
    }

    /**
     * Unlike MarketClient.request, this sends type 6 once, and it is neither refreshed nor pushed.
     */
    public static void requestType6(Context context, QueryParams params, MarketDataListener listener) {
        MarketDataService.requestData(context, 6, params, listener);
    }

    public static void requestType13(Context context, QueryParams params, MarketDataListener listener) {
        MarketDataService.requestData(context, 13, params, listener);
    }

    public static void requestType14(Context context, QueryParams params, MarketDataListener listener) {
        MarketDataService.requestData(context, 14, params, listener);
    }

    public static void requestType18(Context context, QueryParams params, MarketDataListener listener) {
        MarketDataService.requestData(context, 18, params, listener);
    }

    public static void requestType23(Context context, QueryParams params, MarketDataListener listener) {
        MarketDataService.requestData(context, 23, params, listener);
    }

    public static void requestType26(Context context, QueryParams params, MarketDataListener listener) {
        MarketDataService.requestData(context, 26, params, listener);
    }

    public static void requestType30(Context context, QueryParams params, MarketDataListener listener) {
        MarketDataService.requestData(context, 30, params, listener);
    }

    public static void requestType31(Context context, QueryParams params, MarketDataListener listener) {
        MarketDataService.requestData(context, 31, params, listener);
    }

    /**
     * 从码表读取股票; 不在码表中时返回null
     */
    public static UPMarketData loadMarketData(Context context, int setCode, String code) {
        return MarketSearcher.getMarketDataByCode(context, setCode, code);
    }

    /**
     * 从码表按代码读取股票, 不分市场; 不在码表中时返回null
     */
    public static UPMarketData loadMarketData(Context context, String code) {
        // Passing -1 as the set code asks the searcher for the code in any market.
        return MarketSearcher.getMarketDataByCode(context, -1, code);
    }

    /**
     * 交易时段表: rows of [start, end] minutes of day
     */
    public static short[][] loadTable(Context context, int setCode, String code) {
        // Each row holds start and end as minutes from midnight. For example, {570, 690} is 09:30
        // to 11:30.
        return MarketDataService.getBlockTable(context, setCode, code);
    }
}
