/*
 * Receives buffering progress from the media player and logs the reported percentage at error
 * level under the PlayerView tag.
 */
package com.app.view;

import android.media.MediaPlayer;
import android.util.Log;

class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {

    final PlayerView playerView;

    BufferingListener(PlayerView playerView)
    {
        this.playerView = playerView;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        Log.e("PlayerView", "percent" + percent);
    }
}
