/*
 * Handles the reply to a "satisfied" request. Success dismisses the loading dialog, toasts the
 * good_at_success string, updates the cached mDetails and redraws. Failure dismisses the dialog
 * and toasts the message.
 */
package com.jalvotec.note.activity;

import com.jalvotec.note.R;
import com.jalvotec.note.http.HttpCallback;
import com.jalvotec.note.util.LoadingDialog;

class CourseDetailsActivity$13 extends HttpCallback {
    final CourseDetailsActivity this$0;
    final LoadingDialog val$loadingDialog;

    CourseDetailsActivity$13(CourseDetailsActivity this$0, LoadingDialog loadingDialog) {
        this.this$0 = this$0;
        this.val$loadingDialog = loadingDialog;
    }

    @Override
    public void onSuccess() {
        super.onSuccess();
        this.val$loadingDialog.dismiss();
        this.this$0.showCusToast(this.this$0.getString(R.string.good_at_success));
        // The count and flag are changed in place rather than refetched, so satisfied_nums 5
        // becomes 6 with no second request.
        this.this$0.mDetails.satisfied_nums++;
        this.this$0.mDetails.mysatisfied = "1";
        this.this$0.showViews();
    }

    @Override
    public void onFailure(int code, int type, String msg, String data) {
        super.onFailure(code, type, msg, data);
        this.val$loadingDialog.dismiss();
        this.this$0.showCusToast(msg);
    }
}
