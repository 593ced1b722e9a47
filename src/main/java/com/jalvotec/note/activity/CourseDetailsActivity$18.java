/*
 * Click handler for one entry of a course series; clicking the course already shown does nothing.
 * An entry with authority 1 becomes the current course and is reloaded behind a loading dialog.
 * For any other entry, a logged-in user is asked whether to buy the series, and a logged-out user
 * is sent to LoginTypeActivity.
 */
package com.jalvotec.note.activity;

import android.content.Intent;
import android.view.View;

import com.jalvotec.note.activity.user.LoginTypeActivity;
import com.jalvotec.note.entity.CourseDetails;
import com.jalvotec.note.manager.UserManager;
import com.jalvotec.note.util.LoadingDialog;

class CourseDetailsActivity$18 implements View.OnClickListener {
    final CourseDetailsActivity this$0;
    final CourseDetails.SeriesList val$series;

    CourseDetailsActivity$18(CourseDetailsActivity this$0, CourseDetails.SeriesList seriesList) {
        this.this$0 = this$0;
        this.val$series = seriesList;
    }

    @Override
    public void onClick(View v) {
        if (!this.this$0.mCourseId.equals(this.val$series.id)) {
            if (this.val$series.authority == 1) {
                // mCourseId is switched before the request; if the request fails,
                // CourseDetailsActivity$18$2 puts back the id from mDetails.
                this.this$0.mCourseId = this.val$series.id;
                LoadingDialog loadingDialog = new LoadingDialog(this.this$0);
                loadingDialog.show("加载中...");
                this.this$0.rereqHeaderData(new CourseDetailsActivity$18$2(this, loadingDialog));
            } else if (UserManager.getInstance().isLogin(this.this$0)) {
                this.this$0.show2BtnDialog("购买系列后即可畅观全部课程，是否立即购买？", new CourseDetailsActivity$18$1(this));
            } else {
                this.this$0.startActivity(new Intent(this.this$0, LoginTypeActivity.class));
            }
        }
    }
}
