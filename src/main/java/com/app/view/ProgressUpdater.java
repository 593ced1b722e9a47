/*
 * Each run copies PlayerView's current position into the elapsed-time text and the seek bar,
 * reaching the view through the ProgressTask holder. It then hides the controls when their
 * deadline has passed.
 */
package com.app.view;

import android.view.View;

class ProgressUpdater implements Runnable {

    final PlayerView.ProgressTask holder;

    ProgressUpdater(PlayerView.ProgressTask holder) {
        this.holder = holder;
    }

    public void run() {
        int position = holder.playerView.getCurrentPosition();
        holder.playerView.currentTimeView.setText(PlayerView.formatTime(position));
        holder.playerView.seekBar.setProgress(position);
        // hide the controls once their display time has passed
        if (holder.playerView.isPlaying()
                && holder.playerView.controlsView.getVisibility() == View.VISIBLE
                && System.currentTimeMillis()>=holder.playerView.hideControlsTime)
        {
            // This only happens while playing, so paused playback keeps its controls on screen.
            holder.playerView.controlsView.setVisibility(View.GONE);
        }
    }
}
