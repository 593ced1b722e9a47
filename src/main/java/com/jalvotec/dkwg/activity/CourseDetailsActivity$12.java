package com.jalvotec.dkwg.activity;

import com.jalvotec.dkwg.entity.CourseDetails;
import com.jalvotec.dkwg.http.RequestCallback;

/**
 * Reloads the details and then passes the result to an optional outer callback.
 */
class CourseDetailsActivity$12 extends RequestCallback<CourseDetails> {
     
    final RequestCallback val$callback;
    final CourseDetailsActivity this$0;
 
    CourseDetailsActivity$12(CourseDetailsActivity courseDetailsActivity, Class cls, RequestCallback requestCallback) {
        super(cls);
        this.this$0 = courseDetailsActivity;
        this.val$callback = requestCallback;
    }

    @Override
    protected synchronized void onResult(Object resultValue, String code, Object idx) {
        super.onResult(resultValue, code, idx);
    }

    @Override
    public void onSuccess(CourseDetails resultValue) {
        super.onSuccess(resultValue);
        // The activity's own state is updated first, so the outer callback sees the refreshed
        // screen.
        this.this$0.mDetails = resultValue;
        this.this$0.showViews();
        // A null callback is allowed and means the caller only wants the refresh.
        if (this.val$callback != null) {
            this.val$callback.onSuccess(resultValue);
        }
    }

    @Override
    public void onFailure(int errorCode, int i, String errorMsg, String errorData) {
        super.onFailure(errorCode, i, errorMsg, errorData);
        // The failure is shown here even when a callback is present, so the callback should not
        // show it again.
        this.this$0.showCusToast(errorMsg);
        if (this.val$callback != null) {
            this.val$callback.onFailure(errorCode, i, errorMsg, errorData);
        }
    }
}
