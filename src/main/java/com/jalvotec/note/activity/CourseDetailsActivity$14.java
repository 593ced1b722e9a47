/*
 * Callback for a follow request. Success dismisses the dialog, shows an image toast with the
 * attention_ok drawable, marks mynoticed as "1", adds one to noticer_nums and redraws with
 * showViews. Failure dismisses the dialog and toasts the message.
 */
package com.jalvotec.note.activity;

import com.jalvotec.note.R;
import com.jalvotec.note.http.HttpCallback;
import com.jalvotec.note.util.LoadingDialog;

class CourseDetailsActivity$14 extends HttpCallback {
    final CourseDetailsActivity this$0;
    final LoadingDialog val$loadingDialog;

    CourseDetailsActivity$14(CourseDetailsActivity this$0, LoadingDialog loadingDialog) {
        this.this$0 = this$0;
        this.val$loadingDialog = loadingDialog;
    }

    @Override
    public void onSuccess() {
        super.onSuccess();
        this.val$loadingDialog.dismiss();
        this.this$0.showImageWithTextToast("关注成功", "请到个人中心查看", R.drawable.attention_ok);
        // The details are updated locally rather than reloaded; for example, noticer_nums 10
        // becomes 11.
        this.this$0.mDetails.mynoticed = "1";
        this.this$0.mDetails.noticer_nums++;
        this.this$0.showViews();
    }

    @Override
    public void onFailure(int code, int type, String msg, String data) {
        super.onFailure(code, type, msg, data);
        this.val$loadingDialog.dismiss();
        this.this$0.showCusToast(msg);
    }
}
