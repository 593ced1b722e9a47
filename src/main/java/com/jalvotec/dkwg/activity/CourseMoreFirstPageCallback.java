/*
 * Wraps the first-page request around the shared page handling: on success it dismisses the
 * loading dialog and hands the array to the activity's mRequestCallback, and on failure it
 * forwards to that callback too and lets the dialog show the message before its default dismissal.
 */
package com.jalvotec.dkwg.activity;

import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.LoadingDialog;

import org.json.JSONArray;

class CourseMoreFirstPageCallback extends RequestCallback<JSONArray> {
    final CourseMoreActivity activity;
    final LoadingDialog utils;

    CourseMoreFirstPageCallback(CourseMoreActivity activity, Class type, LoadingDialog utils) {
        super(type);
        this.activity = activity;
        this.utils = utils;
    }

    @Override
    public void onFailure(int status, int code, String message, String data) {
        super.onFailure(status, code, message, data);
        this.activity.mRequestCallback.onFailure(status, code, message, data);
        this.utils.scheduleDefaultDismissWithText(message);
    }

    @Override
    public void onSuccess(JSONArray data) {
        super.onSuccess(data);
        this.utils.dismiss();
        this.activity.mRequestCallback.onSuccess(data);
    }
}
