/*
 * Turns media player info events into player state. The player's own onInfo sees every event
 * first. Buffering start shows the loading view and switches to buffering, but only while the
 * network is available; without a network the player is paused instead. Buffering end and first
 * rendered frame both hide the loading view and switch to playing. The state listener, when one is
 * set, is told about each switch.
 */
package com.app.view;

import android.media.MediaPlayer;
import android.view.View;

import com.jalvotec.dkwg.util.NetworkUtil;

class LivePlayerInfoListener implements MediaPlayer.OnInfoListener {
    final LivePlayer2 player;

    LivePlayerInfoListener(LivePlayer2 player) {
        this.player = player;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        player.onInfo(mp, what, extra);
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            if (NetworkUtil.isNetworkAvailable(player.getContext())) {
                player.loadingView.setVisibility(View.VISIBLE);
                player.onLoadingChanged(1);
                player.state = LivePlayer2.STATE_BUFFERING;
                if (player.stateListener != null) {
                    player.stateListener.onStateChange(LivePlayer2.STATE_BUFFERING);
                }
            } else {
                player.pause();
            }
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END ||
                what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            player.loadingView.setVisibility(View.GONE);
            player.onLoadingChanged(0);
            player.state = LivePlayer2.STATE_PLAYING;
            if (player.stateListener != null) {
                player.stateListener.onStateChange(LivePlayer2.STATE_PLAYING);
            }
        }
        return false;
    }
}
