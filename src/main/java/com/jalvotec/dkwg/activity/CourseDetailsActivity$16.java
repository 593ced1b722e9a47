package com.jalvotec.dkwg.activity;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.LoadingDialog;

class CourseDetailsActivity$16 extends RequestCallback {
    final LoadingDialog val$loadingUtils;
    final CourseDetailsActivity this$0;
 
    CourseDetailsActivity$16(CourseDetailsActivity courseDetailsActivity, LoadingDialog loadingDialog) {
        this.this$0 = courseDetailsActivity;
        this.val$loadingUtils = loadingDialog;
    }

    @Override
    public void onSuccess() {
        super.onSuccess();
        this.val$loadingUtils.dismiss();
        // Only a toast is shown; the comment list on screen is not refreshed here.
        this.this$0.showCusToast(this.this$0.getString(R.string.post_comment_succes));
    }

    @Override
    public void onFailure(int errorCode, int i, String errorMsg, String errorData) {
        super.onFailure(errorCode, i, errorMsg, errorData);
        this.val$loadingUtils.dismiss();
        this.this$0.showCusToast(errorMsg);
    }
}
