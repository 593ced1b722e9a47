/*
 * Ends playback: it stops progress ticks, returns the player to IDLE through stop(), and may send
 * a final 100 percent.
 */
package com.jalvotec.dkwg.util;

import android.media.MediaPlayer;

class CompletionListener implements MediaPlayer.OnCompletionListener {

    final AudioPlayer player;

    CompletionListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        player.stopProgressTimer();

        int currentPosition = player.mediaPlayer.getCurrentPosition();
        int duration = player.mediaPlayer.getDuration();

        player.stop();

        // Sends 100 only when the position read before stop() released the player is below the
        // duration.
        if (player.listener != null && currentPosition < duration) {
            player.listener.onProgress(100);
        }
    }
}
