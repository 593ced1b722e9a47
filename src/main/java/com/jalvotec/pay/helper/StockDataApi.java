/*
 * Static chart and quote requests, all sent with put through RequestProvider. fetchKLine and
 * fetchMinuteLine wrap the caller's callback in KLineEntryCallback or KLineTimeCallback, which
 * turn the JSON array reply into entity lists. The tick and buy-detail calls pass the callback
 * through. printTestTime is a console check of DateUtils.convertDateFormat.
 */
package com.jalvotec.pay.helper;

import com.jalvotec.dkwg.entity.KLineEntry;
import com.jalvotec.dkwg.entity.KLineTime;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.util.DateUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class StockDataApi {

    /**
     * Parameter key for the stock code, used by the minute-line, tick and buy-detail requests.
     */
    public static final String CODE = "code";

    // K线图 MINUTE(分) FIVEDAY(五日) DAY(日) WEEK(周) MONTH(月)
    public static final String MINUTE = "MINUTE";
    public static final String FIVEDAY = "FIVEDAY";
    public static final String DAY = "DAY";
    public static final String WEEK = "WEEK";
    public static final String MONTH = "MONTH";

    /**
     * type is used directly as the request path; params go through unchanged, and
     * KLineEntryCallback gets JSONArray.class.
     */
    public static void fetchKLine(Object tag, String type, Map<String, String> params, RequestCallback<KLineEntry> callback) {
        RequestProvider.getInstance().put(tag, params, type, new KLineEntryCallback(JSONArray.class, callback));
    }

    /**
     * Only the stock code is sent. The reply is turned into KLineTime points stamped with today's
     * date.
     */
    public static void fetchMinuteLine(Object tag, String code, RequestCallback<KLineTime> callback) {
        Map map = new HashMap();
        map.put(StockDataApi.CODE, code);
        RequestProvider.getInstance().put(tag, map, "/front/chart/getStockDataMins.do", new KLineTimeCallback(JSONArray.class, callback));

    }

    /**
     * The tick request passes the reply straight to the caller's callback, with no parsing here.
     */
    public static void fetchStockTick(Object tag, String code, RequestCallback callback) {
        Map map = new HashMap();
        map.put(StockDataApi.CODE, code);
        RequestProvider.getInstance().put(tag, map, "/front/stock/stockTick.do", callback);
    }

    public static void fetchBuyDetail(Object tag, String code, int limit, int page, RequestCallback callback) {
        Map map = new HashMap();
        map.put(StockDataApi.CODE, code);
        // page goes out as start and limit as count, both as strings; e.g. page 2 with limit 20
        // sends start=2 and count=20.
        map.put("start", String.valueOf(page));
        map.put("count", String.valueOf(limit));
        RequestProvider.getInstance().put(tag, map, "/front/stock/stockBuyDetail.do", callback);
    }

    /**
     * The args parameter is ignored, and the result or any exception is only printed to the
     * console.
     */
    public static void printTestTime(String[] args) {
        // The two-digit current year is followed by a fixed six-digit suffix, giving an
        // eight-character string.
        String dateTime = DateUtils.formatMillis(System.currentTimeMillis(), "yy") + "151117";
        String format = "yyyyMMdd";
        try {
            // The string is converted from the yyyyMMdd pattern to MM-dd; how DateUtils reads a
            // two-digit year against yyyy decides the output.
            String conv = DateUtils.convertDateFormat(dateTime, format, "MM-dd");
            System.out.printf("time=" + dateTime + "  " + conv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
