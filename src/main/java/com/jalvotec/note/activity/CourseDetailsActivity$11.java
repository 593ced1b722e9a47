/*
 * HTTP callback for a CourseDetails request made while a LoadingDialog is open. On success it
 * dismisses the dialog, stores the result in mDetails and redraws through showViews. On failure it
 * toasts the message and closes the dialog with dismissWithMessage, passing the same text.
 */
package com.jalvotec.note.activity;

import com.jalvotec.note.entity.CourseDetails;
import com.jalvotec.note.http.HttpCallback;
import com.jalvotec.note.util.LoadingDialog;

class CourseDetailsActivity$11 extends HttpCallback<CourseDetails> {
    final CourseDetailsActivity this$0;
    final LoadingDialog val$loadingDialog;

    CourseDetailsActivity$11(CourseDetailsActivity this$0, Class cls, LoadingDialog loadingDialog) {
        super(cls);
        this.this$0 = this$0;
        this.val$loadingDialog = loadingDialog;
    }

    @Override
    public void onSuccess(CourseDetails result) {
        super.onSuccess(result);
        this.val$loadingDialog.dismiss();
        this.this$0.mDetails = result;
        this.this$0.showViews();
    }

    @Override
    public void onFailure(int code, int type, String msg, String data) {
        super.onFailure(code, type, msg, data);
        this.this$0.showCusToast(msg);
        this.val$loadingDialog.dismissWithMessage(msg);
    }
}
