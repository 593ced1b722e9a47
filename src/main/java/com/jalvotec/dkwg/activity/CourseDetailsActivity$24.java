package com.jalvotec.dkwg.activity;

import android.app.Dialog;

import com.app.view.ConfirmDialog;

class CourseDetailsActivity$24 implements ConfirmDialog.ConfirmListener {
     
    final CourseDetailsActivity.OnDialogCallback val$callback;
    final CourseDetailsActivity this$0;
 
    CourseDetailsActivity$24(CourseDetailsActivity courseDetailsActivity, CourseDetailsActivity.OnDialogCallback onDialogCallback) {
        this.this$0 = courseDetailsActivity;
        this.val$callback = onDialogCallback;
    }

    @Override
    public void yes(Dialog dialog) {
        dialog.dismiss();
        // The callback is optional; without one, yes only closes the dialog.
        if (this.val$callback != null) {
            this.val$callback.onCallback();
        }
    }

    @Override
    public void no(Dialog dialog) {
        dialog.dismiss();
    }
}
