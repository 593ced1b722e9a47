/*
 * Handles the reload after switching to another item of a series. On success it closes the loading
 * dialog, stops and releases the player, shows mVideo in its place and resets mPager to 1. On
 * failure it closes the dialog, shows the error as a toast and puts back the previous details and
 * course id.
 */
package com.jalvotec.dkwg.activity;

import android.view.View;

import com.jalvotec.dkwg.entity.CourseDetails;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.LoadingDialog;

class CourseDetailsActivity$23$2 extends RequestCallback<CourseDetails> {
    final CourseDetails val$tempDetails;
    final LoadingDialog val$utils;
    final CourseDetailsActivity$23 this$1;
 
    CourseDetailsActivity$23$2(CourseDetailsActivity$23 courseDetailsActivity23, LoadingDialog loadingDialog, CourseDetails courseDetails) {
        this.this$1 = courseDetailsActivity23;
        this.val$utils = loadingDialog;
        this.val$tempDetails = courseDetails;
    }

    @Override
    public void onSuccess(CourseDetails resultValue) {
        this.val$utils.dismiss();
        // The player is stopped before it is released, so the previous item's playback ends before
        // the player is hidden.
        this.this$1.this$0.mPlayer.stop();
        this.this$1.this$0.mPlayer.release();
        this.this$1.this$0.mVideo.setVisibility(View.VISIBLE);
        this.this$1.this$0.mPlayer.setVisibility(View.GONE);
        // Paging restarts at the first page for the newly loaded item.
        this.this$1.this$0.mPager = 1;
    }

    @Override
    public void onFailure(int errorCode, int i, String errorMsg, String errorData) {
        this.val$utils.dismiss();
        this.this$1.this$0.showCusToast(errorMsg);
        // Restores the previous details, since mDetails was cleared before the request, and the
        // id of the course they show.
        this.this$1.this$0.mDetails = this.val$tempDetails;
        this.this$1.this$0.mCourseId = this.val$tempDetails.noteid;
    }
}
