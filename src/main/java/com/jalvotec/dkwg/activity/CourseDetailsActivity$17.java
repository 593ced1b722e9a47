package com.jalvotec.dkwg.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class CourseDetailsActivity$17 implements DialogInterface.OnKeyListener {
     
    final CourseDetailsActivity this$0;
 
    CourseDetailsActivity$17(CourseDetailsActivity courseDetailsActivity) {
        this.this$0 = courseDetailsActivity;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // Only key code 4, the Back key, is handled; other keys pass on to the dialog.
        if (keyCode != 4) {
            return false;
        }
        if (!(this.this$0.mDialog == null || !this.this$0.mDialog.isShowing())) {
            this.this$0.mDialog.dismiss();
        }
        // Back closes the whole activity, not just the dialog, since the content behind it stays
        // locked.
        this.this$0.finish();
        // Returns true so the dialog does not also process Back itself.
        return true;
    }
}
