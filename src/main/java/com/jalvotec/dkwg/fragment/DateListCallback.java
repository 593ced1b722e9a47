/*
 * Receives the server's list of event dates and marks each one on the fragment's calendar view,
 * closing the loading dialog on both success and failure. The fragment's loadDates creates it with
 * JSONObject as the result class, and onSuccess casts the result and passes it to handleDates.
 */
package com.jalvotec.dkwg.fragment;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.LoadingDialog;

class DateListCallback extends RequestCallback {

    final EconomicCalendarFragment fragment;
    final LoadingDialog loadingDialog;

    DateListCallback(EconomicCalendarFragment fragment, Class cls, LoadingDialog loadingDialog) {
        super(cls);
        this.fragment = fragment;
        this.loadingDialog = loadingDialog;
    }

    @Override public void onSuccess(Object result) {
        handleDates((JSONObject) result);
    }

    @Override public void onFailure(int status, int code, String message, String data) {
        super.onFailure(status, code, message, data);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void handleDates(JSONObject obj) {
        super.onSuccess(obj);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Each entry is read as epoch milliseconds; java.util.Calendar months are 0-based, so one
        // is added to get the 1-based month that createDay expects.
        JSONArray dates = obj.optJSONArray("dates");
        Map<String, com.haibin.calendarview.Calendar> schemes = new HashMap<>();
        for (int i = 0; i < dates.length(); i++) {
            long millis = dates.optLong(i);
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(millis);
            com.haibin.calendarview.Calendar calendar = fragment.createDay(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
            // Keyed by the calendar's string form, so repeated dates collapse into one entry.
            schemes.put(calendar.toString(), calendar);
        }
        fragment.calendarView.setSchemeDate(schemes);
    }
}
