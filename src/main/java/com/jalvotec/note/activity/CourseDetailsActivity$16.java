/*
 * Callback for posting a comment. Either outcome dismisses the loading dialog first. Success
 * toasts the post_comment_succes string and failure toasts the message. Unlike the other action
 * callbacks, it leaves mDetails untouched and does not call showViews.
 */
package com.jalvotec.note.activity;

import com.jalvotec.note.R;
import com.jalvotec.note.http.HttpCallback;
import com.jalvotec.note.util.LoadingDialog;

class CourseDetailsActivity$16 extends HttpCallback {
    final CourseDetailsActivity this$0;
    final LoadingDialog val$loadingDialog;

    CourseDetailsActivity$16(CourseDetailsActivity this$0, LoadingDialog loadingDialog) {
        this.this$0 = this$0;
        this.val$loadingDialog = loadingDialog;
    }

    @Override
    public void onSuccess() {
        super.onSuccess();
        this.val$loadingDialog.dismiss();
        this.this$0.showCusToast(this.this$0.getString(R.string.post_comment_succes));
    }

    @Override
    public void onFailure(int code, int type, String msg, String data) {
        super.onFailure(code, type, msg, data);
        this.val$loadingDialog.dismiss();
        this.this$0.showCusToast(msg);
    }
}
