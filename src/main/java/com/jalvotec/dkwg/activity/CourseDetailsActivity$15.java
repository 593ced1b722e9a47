package com.jalvotec.dkwg.activity;

import android.graphics.Color;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.LoadingDialog;

class CourseDetailsActivity$15 extends RequestCallback {
    final LoadingDialog val$loadingUtils;
    final CourseDetailsActivity this$0;
 
    CourseDetailsActivity$15(CourseDetailsActivity courseDetailsActivity, LoadingDialog loadingDialog) {
        this.this$0 = courseDetailsActivity;
        this.val$loadingUtils = loadingDialog;
    }

    @Override
    public void onSuccess() {
        super.onSuccess();
        this.val$loadingUtils.dismiss();
        // Collect is a toggle: a success flips mycollected between 1 and 0, and any other value
        // counts as not collected.
        if (this.this$0.mDetails.mycollected == 1) {
            this.this$0.mDetails.mycollected = 0;
            this.this$0.showCusToast("取消收藏成功");
        } else {
            this.this$0.mDetails.mycollected = 1;
            this.this$0.showImageWithTextToast("收藏成功", "请到个人中心查看", R.drawable.collection_ok);
        }
        // Only the collect icon and title are restyled here; showViews is not called for this
        // change.
        if (this.this$0.mDetails.mycollected == 1) {
            this.this$0.mCollectTitleView.setSelected(true);
            this.this$0.mCollectionView.setColorFilter(this.this$0.getResources().getColor(R.color.app_theme_color));
            return;
        }
        this.this$0.mCollectTitleView.setSelected(false);
        // Fixed grey tint for the not-collected state, matching the theme colour used when it is
        // collected.
        this.this$0.mCollectionView.setColorFilter(Color.parseColor("#69696A"));
    }

    @Override
    public void onFailure(int errorCode, int i, String errorMsg, String errorData) {
        super.onFailure(errorCode, i, errorMsg, errorData);
        this.val$loadingUtils.dismiss();
        this.this$0.showCusToast(errorMsg);
    }
}
