/*
 * Single-button dialog listener whose yes only dismisses the dialog, leaving the activity
 * unchanged.
 */
package com.jalvotec.note.activity;

import android.app.Dialog;

import com.jalvotec.note.view.ConfirmDialog;

class CourseDetailsActivity$21 implements ConfirmDialog.DialogYesListener {
    final CourseDetailsActivity this$0;

    CourseDetailsActivity$21(CourseDetailsActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void yes(Dialog dialog) {
        dialog.dismiss();
    }
}
