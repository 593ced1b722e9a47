/*
 * Handles a later reload of course details and passes the outcome on. On success it stores the new
 * details and shows them, then hands them to the optional extra callback. On failure it shows the
 * message as a toast and passes the failure on.
 */
package com.jalvotec.dkwg.activity;

import com.jalvotec.dkwg.entity.CourseDetails;
import com.jalvotec.dkwg.http.RequestCallback;

class DetailsReloadCallback extends RequestCallback<CourseDetails> {
     
    final RequestCallback callback;
    final CourseDetailsActivity activity;
 
    DetailsReloadCallback(CourseDetailsActivity courseDetailsActivity, Class cls, RequestCallback requestCallback) {
        super(cls);
        this.activity = courseDetailsActivity;
        this.callback = requestCallback;
    }

    @Override
    protected synchronized void onResult(Object resultValue, String code, Object idx) {
        super.onResult(resultValue, code, idx);
    }

    @Override
    public void onSuccess(CourseDetails resultValue) {
        super.onSuccess(resultValue);
        this.activity.mDetails = resultValue;
        this.activity.showViews();
        // A null extra callback is allowed and only skips the forwarding; when one is set it runs
        // after showViews.
        if (this.callback != null) {
            this.callback.onSuccess(resultValue);
        }
    }

    @Override
    public void onFailure(int status, int code, String message, String data) {
        super.onFailure(status, code, message, data);
        this.activity.showCusToast(message);
        if (this.callback != null) {
            this.callback.onFailure(status, code, message, data);
        }
    }
}
