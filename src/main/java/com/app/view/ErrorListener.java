package com.app.view;

import android.media.MediaPlayer;
import android.util.Log;

class ErrorListener implements MediaPlayer.OnErrorListener {

    final PlayerView playerView;

    ErrorListener(PlayerView playerView) {
        this.playerView = playerView;
    }

    /**
     * After resetting, paused is set so the next prepare resumes from the saved position.
     */
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.d("PlayerView", "onError called");
        playerView.resetPlayer();
        if (playerView.playerListener != null) {
            playerView.playerListener.onPlayFailed();
        }
        playerView.paused = true;
        // Returning false lets MediaPlayer also call the completion listener.
        return false;
    }
}
