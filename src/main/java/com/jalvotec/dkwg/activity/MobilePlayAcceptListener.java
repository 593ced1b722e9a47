package com.jalvotec.dkwg.activity;

import android.content.DialogInterface;

import com.app.view.LivePlayer2;

/**
 * Accept button of the dialog shown before playing over a mobile network. It closes the dialog,
 * records the consent on the activity, then either resumes a paused player or starts playback
 * through playVideo.
 */
class MobilePlayAcceptListener implements DialogInterface.OnClickListener {
 
    final CourseDetailsActivity activity;
 
    MobilePlayAcceptListener(CourseDetailsActivity courseDetailsActivity) {
        this.activity = courseDetailsActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The consent is stored before playback starts, so the flag is already set when resume or
        // playVideo runs.
        this.activity.isMobilePlay = true;
        // state 4: playback was interrupted and can be continued
        if (this.activity.mPlayer.getState() == LivePlayer2.STATE_PAUSED) {
            this.activity.mPlayer.resume();
        } else {
            this.activity.playVideo();
        }
    }
}
