/*
 * Runs once the media player is prepared. It starts playback, restores the position after
 * ErrorListener set paused, and starts the progress timer. When the duration is known, it shows
 * and fills the controls. It then notifies the optional playerListener and, if the video size is
 * still unknown, makes the surface fill the view.
 */
package com.app.view;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.LinearLayout;

class PreparedListener implements MediaPlayer.OnPreparedListener{

    final PlayerView playerView;

    PreparedListener(PlayerView playerView)
    {
        this.playerView = playerView;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        playerView.mediaPlayer.start();

        // resume from the position saved before the error
        if (playerView.paused) {
            // Seeking right after start jumps playback to savedPosition. Clearing paused means a
            // later prepare starts from the beginning instead of seeking again.
            playerView.mediaPlayer.seekTo(playerView.savedPosition);
            playerView.paused = false;
            playerView.playButton.setEnabled(true);
        }

        playerView.startProgressTimer();

        int duration = playerView.getDuration();
        // A duration of -1 or less counts as unknown, so the controls are hidden instead of set
        // up.
        if (duration > -1) {
            // The controls stay up for two seconds from now. ProgressUpdater hides them once this
            // deadline passes while playing.
            playerView.hideControlsTime = System.currentTimeMillis() + 2000;
            playerView.controlsView.setVisibility(View.VISIBLE);
            playerView.totalTimeView.setText(PlayerView.formatTime(duration));
            // The seek bar range equals the duration, so ProgressUpdater can set progress straight
            // from the current position.
            playerView.seekBar.setMax(playerView.getDuration());
            playerView.seekBar.setOnSeekBarChangeListener(playerView);
        } else {
            playerView.controlsView.setVisibility(View.GONE);
        }
        if (playerView.playerListener != null) {
            playerView.playerListener.onPlayerPrepared();
        }


        int videoWidth = mp.getVideoWidth();
        int videoHeight = mp.getVideoHeight();
        // A zero width or height means no video track size is known yet, so the surface fills the
        // view.
        if (videoHeight == 0 || videoWidth == 0) {
            playerView.surfaceView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }
}
