/*
 * Stores the new video aspect ratio and refits the video to the player's current size. A zero or
 * negative dimension is logged and leaves the previous ratio in place.
 */
package com.app.view;

import android.media.MediaPlayer;
import android.util.Log;

class LivePlayerVideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    final LivePlayer2 player;

    LivePlayerVideoSizeListener(LivePlayer2 player) {
        this.player = player;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (width > 0 && height > 0) {
            // The float cast avoids integer division: 1280 by 720 gives about 1.78 instead of 1.
            player.aspectRatio = width / (float)height;
            player.fitVideoSize(player.getWidth(), player.getHeight(), player.aspectRatio);
        } else {
            Log.e("LivePlayer2", "invalid video width(" + width + ") or height(" + height + ")");
        }
    }
}
