/*
 * Reports MediaPlayer errors with the platform's extra code, then stops the player.
 */
package com.jalvotec.dkwg.util;

import android.media.MediaPlayer;

class ErrorListener implements MediaPlayer.OnErrorListener {

    final AudioPlayer player;

    ErrorListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {

        if (player.listener != null) {
            player.listener.onPlayerError(extra);
        }
        player.stopProgressTimer();
        player.stop();
        // Returning true marks the error as handled, so the completion listener is not also
        // called.
        return true;
    }
}
