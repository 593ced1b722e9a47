/*
 * Main-thread half of the progress timer: while the player is PLAYING, it reports position as a
 * percent of duration.
 */
package com.jalvotec.dkwg.util;

class ProgressUpdateTask implements Runnable {

    final AudioPlayer.ProgressTimerTask task;

    ProgressUpdateTask(AudioPlayer.ProgressTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.audioPlayer.state == AudioPlayer.STATE_PLAYING) {
            int currentPosition = task.audioPlayer.mediaPlayer.getCurrentPosition();
            int duration = task.audioPlayer.mediaPlayer.getDuration();
            // For example, 15,000 of 60,000 ms gives 25.
            task.audioPlayer.listener.onProgress((int) ((float) currentPosition / duration * 100));
        }
    }
}
