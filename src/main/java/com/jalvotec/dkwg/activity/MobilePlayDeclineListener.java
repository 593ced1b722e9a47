/*
 * Dialog button handler that closes the dialog and clears the activity's isMobilePlay flag,
 * whichever button it is bound to.
 */
package com.jalvotec.dkwg.activity;

import android.content.DialogInterface;

class MobilePlayDeclineListener implements DialogInterface.OnClickListener {
 
    final CourseDetailsActivity activity;
 
    MobilePlayDeclineListener(CourseDetailsActivity courseDetailsActivity) {
        this.activity = courseDetailsActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.isMobilePlay = false;
    }
}
