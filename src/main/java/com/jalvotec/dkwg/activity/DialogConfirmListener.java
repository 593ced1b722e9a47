package com.jalvotec.dkwg.activity;

import android.app.Dialog;

import com.app.view.ConfirmDialog;

/**
 * Confirm and cancel handler for CourseDetailsActivity dialogs: both buttons dismiss the dialog,
 * and only confirm runs the OnDialogCallback given at construction.
 */
class DialogConfirmListener implements ConfirmDialog.ConfirmListener {
     
    final CourseDetailsActivity.OnDialogCallback callback;
    final CourseDetailsActivity activity;
 
    DialogConfirmListener(CourseDetailsActivity courseDetailsActivity, CourseDetailsActivity.OnDialogCallback onDialogCallback) {
        this.activity = courseDetailsActivity;
        this.callback = onDialogCallback;
    }

    @Override
    public void yes(Dialog dialog) {
        dialog.dismiss();
        // With a null callback, confirm only closes the dialog, just like cancel.
        if (this.callback != null) {
            this.callback.onCallback();
        }
    }

    @Override
    public void no(Dialog dialog) {
        dialog.dismiss();
    }
}
