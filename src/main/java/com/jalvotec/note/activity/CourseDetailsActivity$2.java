/*
 * Dismisses the dialog and sets isMobilePlay to true. Playback then continues with mPlayer.resume
 * when the player state is 4, and starts fresh through playVideo in every other state.
 */
package com.jalvotec.note.activity;

import android.content.DialogInterface;

class CourseDetailsActivity$2 implements DialogInterface.OnClickListener {
    final CourseDetailsActivity this$0;

    CourseDetailsActivity$2(CourseDetailsActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.this$0.isMobilePlay = true;
        if (this.this$0.mPlayer.getState() == 4) {
            this.this$0.mPlayer.resume();
        } else {
            this.this$0.playVideo();
        }
    }
}
