/*
 * Handles the two buttons of a confirmation dialog on the course details screen: yes closes the
 * dialog and opens the stored action URI through RouterFacade, with the activity as context, and
 * no only closes the dialog.
 */
package com.jalvotec.dkwg.activity;

import android.app.Dialog;

import com.jalvotec.dkwg.router.RouterFacade;
import com.app.view.ConfirmDialog;

class ActionConfirmListener implements ConfirmDialog.ConfirmListener {
    final String action;
    final CourseDetailsActivity activity;
 
    ActionConfirmListener(CourseDetailsActivity courseDetailsActivity, String action) {
        this.activity = courseDetailsActivity;
        this.action = action;
    }

    @Override
    public void yes(Dialog dialog) {
        dialog.dismiss();
        RouterFacade.getInstance().openUri(this.activity, this.action);
    }

    @Override
    public void no(Dialog dialog) {
        dialog.dismiss();
    }
}
