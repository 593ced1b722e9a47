/*
 * Callback for reloading details after switching to another course in a series. Success dismisses
 * the dialog, stops and releases mPlayer, shows mVideo, hides the player (0 is VISIBLE, 8 is GONE)
 * and reloads comments. Failure only dismisses the dialog and rolls mCourseId back.
 */
package com.jalvotec.note.activity;

import com.jalvotec.note.entity.CourseDetails;
import com.jalvotec.note.http.HttpCallback;
import com.jalvotec.note.util.LoadingDialog;

class CourseDetailsActivity$18$2 extends HttpCallback<CourseDetails> {
    final CourseDetailsActivity$18 this$1;
    final LoadingDialog val$loadingDialog;

    CourseDetailsActivity$18$2(CourseDetailsActivity$18 this$1, LoadingDialog loadingDialog) {
        this.this$1 = this$1;
        this.val$loadingDialog = loadingDialog;
    }

    @Override
    public void onSuccess(CourseDetails result) {
        this.val$loadingDialog.dismiss();
        this.this$1.this$0.mPlayer.stop();
        this.this$1.this$0.mPlayer.release();
        this.this$1.this$0.mVideo.setVisibility(0);
        this.this$1.this$0.mPlayer.setVisibility(8);
        // mPager is reset before reqCommentData, so the comment request starts again from page 1.
        this.this$1.this$0.mPager = 1;
        this.this$1.this$0.reqCommentData();
    }

    @Override
    public void onFailure(int code, int type, String msg, String data) {
        this.val$loadingDialog.dismiss();
        // The details still shown are the previous course's, so its id is restored too.
        this.this$1.this$0.mCourseId = this.this$1.this$0.mDetails.noteid;
    }
}
