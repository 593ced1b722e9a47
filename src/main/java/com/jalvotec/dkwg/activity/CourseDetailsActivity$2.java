package com.jalvotec.dkwg.activity;

import android.content.DialogInterface;

class CourseDetailsActivity$2 implements DialogInterface.OnClickListener {
 
    final CourseDetailsActivity this$0;
 
    CourseDetailsActivity$2(CourseDetailsActivity courseDetailsActivity) {
        this.this$0 = courseDetailsActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Allows playback over mobile data from now on, then resumes or starts playback.
        this.this$0.isMobilePlay = true;
        // state 4: playback was interrupted and can be continued
        if (this.this$0.mPlayer.getState() == 4) {
            this.this$0.mPlayer.resume();
        } else {
            this.this$0.playVideo();
        }
    }
}
