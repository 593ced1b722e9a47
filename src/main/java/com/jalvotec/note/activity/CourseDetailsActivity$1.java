/*
 * Dismisses the dialog and sets isMobilePlay to false on the outer activity, the counterpart of
 * CourseDetailsActivity$2.
 */
package com.jalvotec.note.activity;

import android.content.DialogInterface;

class CourseDetailsActivity$1 implements DialogInterface.OnClickListener {
    final CourseDetailsActivity this$0;

    CourseDetailsActivity$1(CourseDetailsActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.this$0.isMobilePlay = false;
    }
}
