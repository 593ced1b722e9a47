/*
 * Handles a playback error. It logs both codes, marks the player as errored before notifying it,
 * pauses it, and hides the loading view.
 */
package com.app.view;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;

class LivePlayerErrorListener implements MediaPlayer.OnErrorListener{
    final LivePlayer2 player;

    LivePlayerErrorListener(LivePlayer2 player) {
        this.player = player;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.i("LivePlayer2", "whatError = " + what + " extra = " + extra);
        player.state = LivePlayer2.STATE_ERROR;
        player.onError(mp, what, extra);
        player.pauseIfError();
        player.loadingView.setVisibility(View.GONE);
        player.onLoadingChanged(0);
        // Returning true reports the error as handled, so the media player does not go on to call
        // the completion listener.
        return true;
    }
}
