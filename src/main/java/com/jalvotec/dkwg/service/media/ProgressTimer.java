/*
 * Self-rescheduling task on the controller's main handler. While playing, it reports position as a
 * whole percentage of duration; for example, 45,000 of 180,000 ms gives 25.
 */
package com.jalvotec.dkwg.service.media;

import android.util.Log;

class ProgressTimer implements Runnable {

    final MediaPlayerController player;

    ProgressTimer(MediaPlayerController player) {
        this.player = player;
    }

    @Override
    public void run() {
        Log.i("AudioPlayer", "Player Timer Task.");
        if (player.state == MediaPlayerController.STATE_PLAYING) {
            float progress = (int) ((float) player.mediaPlayer.getCurrentPosition() / player.mediaPlayer.getDuration() * 100f);
            Log.i("AudioPlayer", "progress: " + progress);
            player.listener.onProgress((int) progress);
        }
        // Reposted every 300 ms in any state; only the removeCallbacks calls in pausePlayback and
        // stop end the loop.
        player.handler.postDelayed(this, 300L);
    }
}
