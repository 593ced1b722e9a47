package com.jalvotec.dkwg.activity;

import android.app.Dialog;

import com.jalvotec.dkwg.router.RouterFacade;
import com.app.view.ConfirmDialog;

class CourseDetailsActivity$25 implements ConfirmDialog.ConfirmListener {
    final String val$action;
    final CourseDetailsActivity this$0;
 
    CourseDetailsActivity$25(CourseDetailsActivity courseDetailsActivity, String str) {
        this.this$0 = courseDetailsActivity;
        this.val$action = str;
    }

    @Override
    public void yes(Dialog dialog) {
        dialog.dismiss();
        // Runs the stored action through the router only after the user confirms.
        RouterFacade.getInstance().openUri(this.this$0, this.val$action);
    }

    @Override
    public void no(Dialog dialog) {
        dialog.dismiss();
    }
}
