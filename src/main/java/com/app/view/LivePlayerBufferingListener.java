/*
 * Forwards every buffering progress report, given as a percentage, unchanged to the player's
 * onBufferingUpdate.
 */
package com.app.view;

import android.media.MediaPlayer;

class LivePlayerBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    final LivePlayer2 player;

    LivePlayerBufferingListener(LivePlayer2 player) {
        this.player = player;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        player.onBufferingUpdate(mp, percent);
    }
}
