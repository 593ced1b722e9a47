/*
 * Shows or hides the PlayerView's loading view according to media player info codes.
 */
package com.app.view;

import android.media.MediaPlayer;
import android.view.View;

class InfoListener implements MediaPlayer.OnInfoListener {

    final PlayerView playerView;

    InfoListener(PlayerView playerView)
    {
        this.playerView = playerView;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Code 701 shows the loading view, while 702 or the first rendered video frame hides it.
        // Any other code changes nothing. Returning false leaves the info unhandled.
        if (what == 701){
            playerView. loadingView.setVisibility(View.VISIBLE);
        }else if (what==702||what==MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            playerView.loadingView.setVisibility(View.GONE);
        }
        return false;
    }
}
