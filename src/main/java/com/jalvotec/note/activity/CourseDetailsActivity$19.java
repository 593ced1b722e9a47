/*
 * Confirm-dialog listener in which both buttons dismiss the dialog, and only yes runs the supplied
 * OnDialogCallback.
 */
package com.jalvotec.note.activity;

import android.app.Dialog;

import com.jalvotec.note.view.ConfirmDialog;

class CourseDetailsActivity$19 implements ConfirmDialog.ConfirmListener {
    final CourseDetailsActivity this$0;
    final CourseDetailsActivity.OnDialogCallback val$callback;

    CourseDetailsActivity$19(CourseDetailsActivity this$0, CourseDetailsActivity.OnDialogCallback onDialogCallback) {
        this.this$0 = this$0;
        this.val$callback = onDialogCallback;
    }

    @Override
    public void yes(Dialog dialog) {
        dialog.dismiss();
        // With a null callback, yes behaves exactly like no.
        if (this.val$callback != null) {
            this.val$callback.onCallback();
        }
    }

    @Override
    public void no(Dialog dialog) {
        dialog.dismiss();
    }
}
