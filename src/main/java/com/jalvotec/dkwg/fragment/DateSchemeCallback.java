/*
 * Marks on the fragment's calendar each day that the date-list response reports. onSuccess casts
 * the result to a JSONObject and passes it to handleDates. handleDates runs the base success
 * handling, closes the optional loading dialog and builds one scheme-tagged day per timestamp
 * through IpoCalendarFragment.createCalendar. onFailure only closes the dialog after the base
 * handling.
 */
package com.jalvotec.dkwg.fragment;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.LoadingDialog;

class DateSchemeCallback extends RequestCallback {
  final IpoCalendarFragment fragment;
  final LoadingDialog loadingDialog;

  DateSchemeCallback(IpoCalendarFragment fragment, Class clazz, LoadingDialog loadingDialog) {
    super(clazz);
    this.fragment = fragment;
    this.loadingDialog = loadingDialog;
  }

  @Override
  public void onSuccess(Object result) {
    handleDates((JSONObject) result);
  }

  @Override
  public void onFailure(int status, int code, String message, String data) {
    super.onFailure(status, code, message, data);
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
  }

  public void handleDates(JSONObject data) {
    super.onSuccess(data);
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
    JSONArray dates = data.optJSONArray("dates");
    Map<String, com.haibin.calendarview.Calendar> map = new HashMap<>();
    for (int i = 0; i < dates.length(); i++) {
      long millis = dates.optLong(i);
      Calendar c = java.util.Calendar.getInstance();
      c.setTimeInMillis(millis);
      // java.util.Calendar counts months from zero, so one is added; a timestamp in March gives
      // month 3.
      com.haibin.calendarview.Calendar calendar = fragment.createCalendar(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1,
          c.get(java.util.Calendar.DAY_OF_MONTH));
      // The key is the day's string form, so a later timestamp whose day prints the same replaces
      // the earlier entry.
      map.put(calendar.toString(), calendar);
    }
    //日历控件设置标记
    fragment.calendarView.setSchemeDate(map);
  }
}
