package com.app.view;

import android.media.MediaPlayer;
import android.view.View;

import com.jalvotec.dkwg.util.NetworkUtil;

/**
 * Maps buffering info events to the loading view and player states 2 and 3, and notifies the state
 * listener.
 */
class LivePlayerInfoListener implements MediaPlayer.OnInfoListener {
    final LivePlayer2 player;

    LivePlayerInfoListener(LivePlayer2 player) {
        this.player = player;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        player.onPlayerInfo(mp, what, extra);
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            // Buffering with no network pauses the player rather than showing an endless spinner.
            if (NetworkUtil.isNetworkAvailable(player.getContext())) {
                player.loadingView.setVisibility(View.VISIBLE);
                player.playerStatus = 2;
                if (player.stateChangeListener != null) {
                    player.stateChangeListener.onStateChange(2);
                }
            } else {
                player.pause();
            }
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END ||
                what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            player.loadingView.setVisibility(View.GONE);
            player.playerStatus = 3;
            if (player.stateChangeListener != null) {
                player.stateChangeListener.onStateChange(3);
            }
        }
        // Returning false leaves the info event unconsumed.
        return false;
    }
}
