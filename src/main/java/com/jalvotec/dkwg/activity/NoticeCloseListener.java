/*
 * Single-button confirm listener whose only action is to close the dialog it is attached to.
 */
package com.jalvotec.dkwg.activity;

import android.app.Dialog;

import com.app.view.ConfirmDialog;

class NoticeCloseListener implements ConfirmDialog.SingleConfirmListener {
     
    final CourseDetailsActivity activity;
 
    NoticeCloseListener(CourseDetailsActivity courseDetailsActivity) {
        this.activity = courseDetailsActivity;
    }

    @Override
    public void yes(Dialog dialog) {
        dialog.dismiss();
    }
}
