/*
 * Returns the player to IDLE on the main thread after a failed or cancelled download and reports
 * the change to any listener.
 */
package com.jalvotec.dkwg.util;

class ResetStateTask implements Runnable {

    final AudioPlayer player;

    ResetStateTask(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.state = AudioPlayer.STATE_IDLE;
        if (player.listener != null) {
            player.listener.onStateChanged(player.state);
        }
    }
}
