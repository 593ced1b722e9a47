/*
 * Starts playback once preparation finishes, unless the player was meanwhile paused, reset to idle
 * or put in error. In those states the event is dropped entirely, including the player's own
 * onPrepared. On start, pending show-panel and hide-panel messages are cleared and one hide is
 * scheduled after HIDE_DELAY_MS, so earlier timers cannot fire out of order.
 */
package com.app.view;

import android.media.MediaPlayer;
import android.util.Log;

class LivePlayerPreparedListener implements MediaPlayer.OnPreparedListener{
    final LivePlayer2 player;

    LivePlayerPreparedListener(LivePlayer2 player) {
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // ignore when stopped, idle or in error
        if (player.state == LivePlayer2.STATE_PAUSED ||
                player.state == LivePlayer2.STATE_IDLE ||
                player.state == LivePlayer2.STATE_ERROR) {
            return;
        }
        Log.i("LivePlayer2", "mPlayerStatus " + player.state);
        if (player.mediaPlayer != null) {
            player.mediaPlayer.start();
            player.handler.removeMessages(LivePlayer2.MSG_SHOW_PANEL);
            player.handler.removeMessages(LivePlayer2.MSG_HIDE_PANEL);
            player.handler.sendEmptyMessageDelayed(LivePlayer2.MSG_HIDE_PANEL, LivePlayer2.HIDE_DELAY_MS);
        }
        player.onPrepared(mp);
    }
}
