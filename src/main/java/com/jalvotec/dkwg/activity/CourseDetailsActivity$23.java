/*
 * Click handler for one entry of a series list. A click on the entry already shown does nothing.
 * An entry with authority 1 becomes the current course and is reloaded under a loading dialog.
 * Otherwise a logged-in user is asked to buy the series, and a user who is not logged in is sent
 * to LoginActivity.
 */
package com.jalvotec.dkwg.activity;

import android.content.Intent;
import android.view.View;

import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.user.LoginActivity;
import com.jalvotec.dkwg.entity.CourseDetails;
import com.jalvotec.dkwg.util.LoadingDialog;

class CourseDetailsActivity$23 implements View.OnClickListener {
     
    final CourseDetails.SeriesList val$series;
 
    final CourseDetailsActivity this$0;
 
    CourseDetailsActivity$23(CourseDetailsActivity courseDetailsActivity, CourseDetails.SeriesList seriesList) {
        this.this$0 = courseDetailsActivity;
        this.val$series = seriesList;
    }

    @Override
    public void onClick(View view) {
        // Comparing ids means a repeated click on the current item sends no request.
        if (!this.this$0.mCourseId.equals(this.val$series.id)) {
            if (this.val$series.authority == 1) {
                this.this$0.mCourseId = this.val$series.id;
                // The old details are kept so that $23$2 can restore them if the reload fails,
                // while mDetails stays null during the load.
                CourseDetails tempDetails = this.this$0.mDetails;
                this.this$0.mDetails = null;
                LoadingDialog loadingDialog = new LoadingDialog(this.this$0);
                loadingDialog.show("加载中...");
                this.this$0.rereqHeaderData(new CourseDetailsActivity$23$2(this, loadingDialog, tempDetails));
            } else if (UserManager.getInstance().isLogin(this.this$0)) {
                this.this$0.showDialog("购买系列后即可畅观全部课程，是否立即购买？", new CourseDetailsActivity$23$1(this));
            } else {
                this.this$0.startActivity(new Intent(this.this$0, LoginActivity.class));
            }
        }
    }
}
