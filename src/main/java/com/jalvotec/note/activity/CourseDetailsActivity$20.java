/*
 * Confirm-dialog listener whose yes button dismisses the dialog and passes the stored action
 * string to ActionRouter, routed from the activity; no only dismisses.
 */
package com.jalvotec.note.activity;

import android.app.Dialog;

import com.jalvotec.note.action.ActionRouter;
import com.jalvotec.note.view.ConfirmDialog;

class CourseDetailsActivity$20 implements ConfirmDialog.ConfirmListener {
    final CourseDetailsActivity this$0;
    final String val$action;

    CourseDetailsActivity$20(CourseDetailsActivity this$0, String str) {
        this.this$0 = this$0;
        this.val$action = str;
    }

    @Override
    public void yes(Dialog dialog) {
        dialog.dismiss();
        ActionRouter.getInstance().route(this.this$0, this.val$action);
    }

    @Override
    public void no(Dialog dialog) {
        dialog.dismiss();
    }
}
