/*
 * CourseDetails callback that can wrap a second, optional HttpCallback. On success it hides
 * title_layout (8 is View.GONE), stores the result in mDetails, redraws with showViews and then
 * forwards the result. On failure it toasts the message and forwards the failure.
 */
package com.jalvotec.note.activity;

import com.jalvotec.note.entity.CourseDetails;
import com.jalvotec.note.http.HttpCallback;

class CourseDetailsActivity$12 extends HttpCallback<CourseDetails> {
    final CourseDetailsActivity this$0;
    final HttpCallback val$callback;

    CourseDetailsActivity$12(CourseDetailsActivity this$0, Class cls, HttpCallback httpCallback) {
        super(cls);
        this.this$0 = this$0;
        this.val$callback = httpCallback;
    }

    @Override
    public void onSuccess(CourseDetails result) {
        super.onSuccess(result);
        this.this$0.title_layout.setVisibility(8);
        this.this$0.mDetails = result;
        this.this$0.showViews();
        // Forwarding runs after the redraw, so the outer callback sees the updated screen; a null
        // val$callback only skips this step.
        if (this.val$callback != null) {
            this.val$callback.onSuccess(result);
        }
    }

    @Override
    public void onFailure(int code, int type, String msg, String data) {
        super.onFailure(code, type, msg, data);
        this.this$0.showCusToast(msg);
        if (this.val$callback != null) {
            this.val$callback.onFailure(code, type, msg, data);
        }
    }
}
