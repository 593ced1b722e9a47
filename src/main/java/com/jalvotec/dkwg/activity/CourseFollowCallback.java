/*
 * Handles the server answer to following the course owner in CourseDetailsActivity. Both outcomes
 * dismiss the caller's loading dialog. On success it updates the cached details locally and
 * redraws, and on failure it only shows the server message.
 */
package com.jalvotec.dkwg.activity;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.LoadingDialog;

class CourseFollowCallback extends RequestCallback {
    final LoadingDialog loadingUtils;
    final CourseDetailsActivity activity;
 
    CourseFollowCallback(CourseDetailsActivity courseDetailsActivity, LoadingDialog loadingDialog) {
        this.activity = courseDetailsActivity;
        this.loadingUtils = loadingDialog;
    }

    @Override
    public void onSuccess() {
        super.onSuccess();
        this.loadingUtils.dismiss();
        this.activity.showImageWithTextToast("关注成功", "请到个人中心查看", R.drawable.attention_ok);
        // The follow flag is kept as the string "1", and the follower count is raised locally
        // instead of being fetched again. Both must change before showViews, which redraws from
        // mDetails.
        this.activity.mDetails.mynoticed = "1";
        this.activity.mDetails.noticer_nums++;
        this.activity.showViews();
    }

    @Override
    public void onFailure(int status, int code, String message, String data) {
        super.onFailure(status, code, message, data);
        this.loadingUtils.dismiss();
        this.activity.showCusToast(message);
    }
}
