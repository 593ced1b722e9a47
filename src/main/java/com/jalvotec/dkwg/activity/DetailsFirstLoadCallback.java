/*
 * Handles the first load of course details. On success it hides the title layout, closes the
 * loading dialog, stores the details in mDetails and renders them with showViews. On failure the
 * loading dialog shows the message and then closes on its default schedule.
 */
package com.jalvotec.dkwg.activity;

import android.view.View;

import com.jalvotec.dkwg.entity.CourseDetails;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.LoadingDialog;

class DetailsFirstLoadCallback extends RequestCallback<CourseDetails> {
 
    final LoadingDialog loadingUtils;
    final CourseDetailsActivity activity;
 
    DetailsFirstLoadCallback(CourseDetailsActivity courseDetailsActivity, Class cls, LoadingDialog loadingDialog) {
        super(cls);
        this.activity = courseDetailsActivity;
        this.loadingUtils = loadingDialog;
    }

    @Override
    protected synchronized void onResult(Object resultValue, String code, Object idx) {
        super.onResult(resultValue, code, idx);
    }

    @Override
    public void onSuccess(CourseDetails resultValue) {
        super.onSuccess(resultValue);
        this.activity.mTitleLayout.setVisibility(View.GONE);
        this.loadingUtils.dismiss();
        this.activity.mDetails = resultValue;
        this.activity.showViews();
    }

    @Override
    public void onFailure(int status, int code, String message, String data) {
        super.onFailure(status, code, message, data);
        this.loadingUtils.scheduleDefaultDismissWithText(message);
    }
}
