/*
 * On a player error, stops the controller. Returning false makes MediaPlayer also invoke its
 * completion listener, which calls stop again; that call returns early because the state is
 * already idle.
 */
package com.jalvotec.dkwg.service.media;

import android.media.MediaPlayer;

class ErrorListener implements MediaPlayer.OnErrorListener {
    final MediaPlayerController player;
    ErrorListener(MediaPlayerController player){
        this.player = player;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        player.stop();
        return false;
    }
}
