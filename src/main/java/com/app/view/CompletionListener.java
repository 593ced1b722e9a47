/*
 * When playback finishes, resets the owning PlayerView's player first and then notifies its
 * optional playerListener, so the callback runs against the already-reset player.
 */
package com.app.view;

import android.media.MediaPlayer;

class CompletionListener implements MediaPlayer.OnCompletionListener{

    final PlayerView playerView;

    CompletionListener(PlayerView playerView)
    {
        this.playerView = playerView;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        playerView.resetPlayer();
        if (playerView.playerListener != null) {
            playerView.playerListener.onPlayCompleted();
        }
    }
}
