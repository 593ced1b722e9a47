package com.jalvotec.dkwg.activity;

import android.app.Dialog;

import com.app.view.ConfirmDialog;

/**
 * Single-button notice: it only closes the dialog.
 */
class CourseDetailsActivity$26 implements ConfirmDialog.SingleConfirmListener {
     
    final CourseDetailsActivity this$0;
 
    CourseDetailsActivity$26(CourseDetailsActivity courseDetailsActivity) {
        this.this$0 = courseDetailsActivity;
    }

    @Override
    public void yes(Dialog dialog) {
        dialog.dismiss();
    }
}
