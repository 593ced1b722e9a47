package com.jalvotec.dkwg.activity;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.LoadingDialog;

class CourseDetailsActivity$13 extends RequestCallback {
    final LoadingDialog val$loadingUtils;
    final CourseDetailsActivity this$0;
 
    CourseDetailsActivity$13(CourseDetailsActivity courseDetailsActivity, LoadingDialog loadingDialog) {
        this.this$0 = courseDetailsActivity;
        this.val$loadingUtils = loadingDialog;
    }

    @Override
    public void onSuccess() {
        super.onSuccess();
        this.val$loadingUtils.dismiss();
        this.this$0.showCusToast(this.this$0.getString(R.string.good_at_success));
        // The count and flag are changed locally instead of reloading, so they can differ from the
        // server until the next load.
        this.this$0.mDetails.satisfied_nums++;
        this.this$0.mDetails.mysatisfied = "1";
        this.this$0.showViews();
    }

    @Override
    public void onFailure(int errorCode, int i, String errorMsg, String errorData) {
        super.onFailure(errorCode, i, errorMsg, errorData);
        this.val$loadingUtils.dismiss();
        this.this$0.showCusToast(errorMsg);
    }
}
