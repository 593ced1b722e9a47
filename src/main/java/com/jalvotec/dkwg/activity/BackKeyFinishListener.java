/*
 * Lets the back key close the screen behind a dialog: on back it dismisses the activity's mDialog
 * if it is shown and finishes the activity, and leaves other keys to the dialog.
 */
package com.jalvotec.dkwg.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyFinishListener implements DialogInterface.OnKeyListener {
     
    final CourseDetailsActivity activity;
 
    BackKeyFinishListener(CourseDetailsActivity courseDetailsActivity) {
        this.activity = courseDetailsActivity;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            // Returning false lets the dialog handle every key other than back as usual.
            return false;
        }
        // Dismisses only when mDialog exists and is showing, so a null or already closed dialog is
        // left alone.
        if (!(this.activity.mDialog == null || !this.activity.mDialog.isShowing())) {
            this.activity.mDialog.dismiss();
        }
        this.activity.finish();
        return true;
    }
}
