/*
 * On click, dismisses CourseDetailsActivity's mDialog if it is showing and then finishes the
 * activity either way.
 */
package com.jalvotec.dkwg.activity;

import android.view.View;

class DialogCloseFinishListener implements View.OnClickListener {
     
    final CourseDetailsActivity activity;
 
    DialogCloseFinishListener(CourseDetailsActivity courseDetailsActivity) {
        this.activity = courseDetailsActivity;
    }

    @Override
    public void onClick(View view) {
        // The dialog is closed before the activity finishes so it does not outlive the activity's
        // window.
        if (this.activity.mDialog.isShowing()) {
            this.activity.mDialog.dismiss();
        }
        this.activity.finish();
    }
}
