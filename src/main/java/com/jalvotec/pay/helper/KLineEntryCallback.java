/*
 * Turns a JSON array of candlestick rows into a list of KLineEntry objects and hands it to an
 * optional downstream callback. StockDataApi.fetchKLine wraps its caller's callback in this class.
 * onSuccess casts the raw result to JSONArray and calls parseKLines. parseKLines lets the base
 * class record the success, maps each row field by field and fills in a derived change when one is
 * missing. Failures are forwarded unchanged.
 */
package com.jalvotec.pay.helper;

import com.jalvotec.dkwg.entity.KLineEntry;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class KLineEntryCallback extends RequestCallback {

    final RequestCallback callback;

    KLineEntryCallback(Class clazz, RequestCallback callback) {
        super(clazz);
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        JSONArray array = (JSONArray) result;
        parseKLines(array);

    }

    public void parseKLines(JSONArray array) {
        super.onSuccess(array);
        List<KLineEntry> entries = new ArrayList<>();
        // The array is walked from last to first, so the output list is the reverse of the order
        // the rows arrive in.
        for (int i = array.length() - 1; i >= 0; i--) {
            JSONObject json = array.optJSONObject(i);
            KLineEntry entry = new KLineEntry();
            entry.closePrice = json.optDouble("closePrice");
            entry.code = json.optString("code");
            entry.heightPrice = json.optDouble("heightPrice");
            entry.lowPrice = json.optDouble("lowPrice");
            entry.openPrice = json.optDouble("openPrice");
            entry.volPrice = json.optDouble("volPrice");
            // Volume is scaled down by 100, e.g. a raw 250000 becomes 2500.0.
            entry.volumn = json.optDouble("volumn") / 100;
            entry.yestodayClosePrice = json.optDouble("yestodayClosePrice");
            // Without a chgPct field the change is computed as a plain ratio, not a percentage.
            // Close 10.5 with previous close 10.0 gives (10.5 - 10.0) / 10.0 = 0.05. A previous
            // close of 0 gives an infinite value rather than an exception, and a missing field
            // (optDouble returns NaN) gives NaN.
            if (json.has("chgPct")) {
                entry.chgPct = json.optDouble("chgPct");
            } else {
                double change = (entry.closePrice - entry.yestodayClosePrice) / (entry.yestodayClosePrice);
                entry.chgPct = change;
            }
            // A compact yyyyMMdd date is rewritten in yyyy-MM-dd form. If the conversion throws,
            // the raw datetime string is stored as it came.
            try {
                String dateTime = json.optString("datetime");
                dateTime = DateUtils.convertDateFormat(dateTime, "yyyyMMdd", "yyyy-MM-dd");
                entry.datetime = dateTime;
            } catch (Exception exception) {
                entry.datetime = json.optString("datetime");
            }
            entries.add(entry);
        }
        // An empty array still yields one entry with zero prices and empty code and date. So the
        // downstream callback never receives an empty list.
        if (entries.size() == 0) {
            KLineEntry entry = new KLineEntry();
            entry.chgPct = 0;
            entry.closePrice = 0;
            entry.code = "";
            entry.heightPrice = 0;
            entry.lowPrice = 0;
            entry.openPrice = 0;
            entry.volPrice = 0;
            entry.volumn = 0;
            entry.yestodayClosePrice = 0;
            entry.datetime = "";
            entries.add(entry);
        }
        // The callback may be null; parsing still runs but the list is then dropped.
        if (callback != null) {
            callback.onSuccess(entries);
        }
    }

    @Override
    public void onFailure(int code, int subCode, String rawMessage, String pureMessage) {
        // The base class handles the failure first, then the same four values go on to the
        // downstream callback.
        super.onFailure(code, subCode, rawMessage, pureMessage);
        if (callback != null) {
            callback.onFailure(code, subCode, rawMessage, pureMessage);
        }
    }
}
