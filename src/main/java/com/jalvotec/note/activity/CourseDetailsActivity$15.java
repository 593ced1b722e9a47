/*
 * Callback for a collect toggle. Each success flips mycollected in the cached details and redraws.
 * Removing gives a plain toast, and adding gives an image toast with the collection_ok drawable.
 * Failure dismisses the dialog and toasts the message.
 */
package com.jalvotec.note.activity;

import com.jalvotec.note.R;
import com.jalvotec.note.http.HttpCallback;
import com.jalvotec.note.util.LoadingDialog;

class CourseDetailsActivity$15 extends HttpCallback {
    final CourseDetailsActivity this$0;
    final LoadingDialog val$loadingDialog;

    CourseDetailsActivity$15(CourseDetailsActivity this$0, LoadingDialog loadingDialog) {
        this.this$0 = this$0;
        this.val$loadingDialog = loadingDialog;
    }

    @Override
    public void onSuccess() {
        super.onSuccess();
        this.val$loadingDialog.dismiss();
        // Only the exact value 1 counts as collected; any other value, such as 0, is switched to
        // 1, so after a success the flag is always 0 or 1.
        if (this.this$0.mDetails.mycollected == 1) {
            this.this$0.mDetails.mycollected = 0;
            this.this$0.showCusToast("取消收藏成功");
        } else {
            this.this$0.mDetails.mycollected = 1;
            this.this$0.showImageWithTextToast("收藏成功", "请到个人中心查看", R.drawable.collection_ok);
        }
        this.this$0.showViews();
    }

    @Override
    public void onFailure(int code, int type, String msg, String data) {
        super.onFailure(code, type, msg, data);
        this.val$loadingDialog.dismiss();
        this.this$0.showCusToast(msg);
    }
}
