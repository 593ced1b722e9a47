/*
 * Turns a JSON array of intraday points into KLineTime objects, keeping the array order, and
 * passes the list to an optional downstream callback. StockDataApi.fetchMinuteLine uses it. Each
 * point's time of day is joined to today's device date and parsed to epoch milliseconds. Failures
 * are forwarded unchanged.
 */
package com.jalvotec.pay.helper;

import com.jalvotec.dkwg.entity.KLineTime;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

final class KLineTimeCallback extends RequestCallback {

    final RequestCallback callback;

    KLineTimeCallback(Class clazz, RequestCallback callback) {
        super(clazz);
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        JSONArray array = (JSONArray) result;
        parseMinuteLines(array);
    }

    public void parseMinuteLines(JSONArray array) {
        super.onSuccess(array);
        List<KLineTime> list = new ArrayList<>();
        String format = "yyyy-MM-dd";
        String today = DateUtils.formatMillis(System.currentTimeMillis(), format);
        // The pattern has no separator between date and time, matching the plain concatenation of
        // today and the row's HH:mm value below.
        SimpleDateFormat dateFormat = new SimpleDateFormat(format + "HH:mm", Locale.CANADA);
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            KLineTime kline = new KLineTime();
            // Missing numeric fields default to 0. Volume is divided by 100 after the float cast,
            // e.g. 12345 becomes 123.45.
            kline.volume = (float) json.optDouble("volumn", 0) / 100;
            // The close field is filled from the row's prevClosePrice.
            kline.close = (float) json.optDouble("prevClosePrice", 0);
            kline.volumePrice = (float) json.optDouble("volumnPrice", 0);
            kline.color = json.optInt("color", 0);
            kline.price = (float) json.optDouble("price", 0);
            // Rows without a datetime are stamped 09:30. Every point gets the current device date,
            // whatever day the data is from.
            String datetime = today + json.optString("datetime", "09:30");

            // Parsing yields a Date whose getTime() gives milliseconds since the epoch for the
            // chart's time axis.
            kline.time = DateUtils.parseDate(datetime, dateFormat).getTime();
            list.add(kline);
        }
        if (callback != null) {
            callback.onSuccess(list);
        }
    }

    @Override
    public void onFailure(int code, int subCode, String rawMessage, String pureMessage) {
        super.onFailure(code, subCode, rawMessage, pureMessage);
        if (callback != null) {
            callback.onFailure(code, subCode, rawMessage, pureMessage);
        }
    }
}
