/*
 * Handles the server answer to marking a course satisfying in CourseDetailsActivity. Both outcomes
 * dismiss the caller's loading dialog. On success it raises the count and flag in mDetails and
 * redraws, and on failure it only shows the server message.
 */
package com.jalvotec.dkwg.activity;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.LoadingDialog;

class CourseSatisfyCallback extends RequestCallback {
    final LoadingDialog loadingUtils;
    final CourseDetailsActivity activity;
 
    CourseSatisfyCallback(CourseDetailsActivity courseDetailsActivity, LoadingDialog loadingDialog) {
        this.activity = courseDetailsActivity;
        this.loadingUtils = loadingDialog;
    }

    @Override
    public void onSuccess() {
        super.onSuccess();
        this.loadingUtils.dismiss();
        this.activity.showCusToast(this.activity.getString(R.string.good_at_success));
        // The count goes up by one locally and the flag is set as the string "1", both before
        // showViews redraws from mDetails.
        this.activity.mDetails.satisfied_nums++;
        this.activity.mDetails.mysatisfied = "1";
        this.activity.showViews();
    }

    @Override
    public void onFailure(int status, int code, String message, String data) {
        super.onFailure(status, code, message, data);
        this.loadingUtils.dismiss();
        this.activity.showCusToast(message);
    }
}
