/*
 * Handles the server answer to CourseDetailsActivity's collect toggle. Either outcome dismisses
 * the loading dialog handed in by the caller. On success it flips mDetails.mycollected and
 * restyles the collect title and icon to match. On failure it shows the server message and leaves
 * the state unchanged.
 */
package com.jalvotec.dkwg.activity;

import android.graphics.Color;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.LoadingDialog;

class CollectToggleCallback extends RequestCallback {
    final LoadingDialog loadingUtils;
    final CourseDetailsActivity activity;
 
    CollectToggleCallback(CourseDetailsActivity courseDetailsActivity, LoadingDialog loadingDialog) {
        this.activity = courseDetailsActivity;
        this.loadingUtils = loadingDialog;
    }

    @Override
    public void onSuccess() {
        super.onSuccess();
        this.loadingUtils.dismiss();
        // The flag is read before it changes, so 1 means this request removed the collection. Any
        // other value, not only 0, becomes 1.
        if (this.activity.mDetails.mycollected == 1) {
            this.activity.mDetails.mycollected = 0;
            this.activity.showCusToast("取消收藏成功");
        } else {
            this.activity.mDetails.mycollected = 1;
            this.activity.showImageWithTextToast("收藏成功", "请到个人中心查看", R.drawable.collection_ok);
        }
        // This tests the new value: collected gets a selected title and the theme colour,
        // uncollected a grey icon. The return keeps the grey branch from running after the
        // collected styling.
        if (this.activity.mDetails.mycollected == 1) {
            this.activity.mCollectTitleView.setSelected(true);
            this.activity.mCollectionView.setColorFilter(this.activity.getResources().getColor(R.color.app_theme_color));
            return;
        }
        this.activity.mCollectTitleView.setSelected(false);
        this.activity.mCollectionView.setColorFilter(Color.parseColor("#69696A"));
    }

    @Override
    public void onFailure(int status, int code, String message, String data) {
        super.onFailure(status, code, message, data);
        this.loadingUtils.dismiss();
        this.activity.showCusToast(message);
    }
}
