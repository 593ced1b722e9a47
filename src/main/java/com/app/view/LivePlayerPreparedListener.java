package com.app.view;

import android.media.MediaPlayer;
import android.util.Log;

/**
 * Starts playback once the media is prepared, unless the player has already left the playing path.
 */
class LivePlayerPreparedListener implements MediaPlayer.OnPreparedListener{
    final LivePlayer2 player;

    LivePlayerPreparedListener(LivePlayer2 player) {
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // ignore when stopped, idle or in error
        if (player.state == 4 ||
                player.state == 0 ||
                player.state == 5) {
            // A late prepare callback after a stop or an error must not restart playback.
            return;
        }
        Log.i("LivePlayer2", "mPlayerStatus " + player.state);
        if (player.mediaPlayer != null) {
            player.mediaPlayer.start();
            // Drops pending 201 and 202 messages before scheduling one fresh 202 five seconds out,
            // so only one is queued.
            player.handler.removeMessages(201);
            player.handler.removeMessages(202);
            player.handler.sendEmptyMessageDelayed(202, 5000L);
        }
        // Runs even when mediaPlayer is null, so subclasses are always told about the prepare.
        player.onPrepared(mp);
    }
}
