package com.jalvotec.dkwg.activity;

import android.content.DialogInterface;

/**
 * Negative button of the mobile-network dialog: dismisses it and leaves mobile-data playback off.
 */
class CourseDetailsActivity$1 implements DialogInterface.OnClickListener {
 
    final CourseDetailsActivity this$0;
 
    CourseDetailsActivity$1(CourseDetailsActivity courseDetailsActivity) {
        this.this$0 = courseDetailsActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.this$0.isMobilePlay = false;
    }
}
