/*
 * Forwards the media player's playback-completed callback unchanged to the player's onCompletion.
 */
package com.app.view;

import android.media.MediaPlayer;

class LivePlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    final LivePlayer2 player;

    LivePlayerCompletionListener(LivePlayer2 player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        player.onCompletion(mp);
    }
}
