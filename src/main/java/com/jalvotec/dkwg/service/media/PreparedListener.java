/*
 * When the asynchronous preparation started by load finishes, calls play, which starts the track
 * if audio focus is granted.
 */
package com.jalvotec.dkwg.service.media;

import android.media.MediaPlayer;

class PreparedListener implements MediaPlayer.OnPreparedListener {
    final MediaPlayerController player;

    PreparedListener(MediaPlayerController player){
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        player.play();
    }
}
