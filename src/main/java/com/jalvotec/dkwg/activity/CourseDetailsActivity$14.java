package com.jalvotec.dkwg.activity;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.LoadingDialog;

class CourseDetailsActivity$14 extends RequestCallback {
    final LoadingDialog val$loadingUtils;
    final CourseDetailsActivity this$0;
 
    CourseDetailsActivity$14(CourseDetailsActivity courseDetailsActivity, LoadingDialog loadingDialog) {
        this.this$0 = courseDetailsActivity;
        this.val$loadingUtils = loadingDialog;
    }

    @Override
    public void onSuccess() {
        super.onSuccess();
        this.val$loadingUtils.dismiss();
        this.this$0.showImageWithTextToast("关注成功", "请到个人中心查看", R.drawable.attention_ok);
        // Updates the follow state locally so showViews shows it as followed without another
        // request.
        this.this$0.mDetails.mynoticed = "1";
        this.this$0.mDetails.noticer_nums++;
        this.this$0.showViews();
    }

    @Override
    public void onFailure(int errorCode, int i, String errorMsg, String errorData) {
        super.onFailure(errorCode, i, errorMsg, errorData);
        this.val$loadingUtils.dismiss();
        this.this$0.showCusToast(errorMsg);
    }
}
