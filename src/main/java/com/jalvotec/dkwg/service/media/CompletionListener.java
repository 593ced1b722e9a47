/*
 * When the player reaches the end of a track, stops the controller, which resets it to idle and
 * notifies the state listener.
 */
package com.jalvotec.dkwg.service.media;

import android.media.MediaPlayer;

class CompletionListener implements  MediaPlayer.OnCompletionListener{
    final MediaPlayerController player;

    CompletionListener(MediaPlayerController player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        player.stop();
    }
}
