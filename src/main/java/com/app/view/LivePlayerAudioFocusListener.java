/*
 * Reacts to audio focus changes. When focus is lost, whether briefly or for good, it pauses a
 * player that is preparing, playing or buffering and sets pendingResume. When focus comes back, it
 * resumes only if the player is still paused and that flag is set. Ducking is ignored, and this
 * handler does not clear pendingResume after resuming.
 */
package com.app.view;

import android.media.AudioManager;

class LivePlayerAudioFocusListener implements AudioManager.OnAudioFocusChangeListener{
    final LivePlayer2 player;

    LivePlayerAudioFocusListener(LivePlayer2 player) {
        this.player = player;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Transient and permanent loss are handled identically.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            if (player.state == LivePlayer2.STATE_PREPARING || player.state == LivePlayer2.STATE_PLAYING ||
                    player.state == LivePlayer2.STATE_BUFFERING) {
                player.pause();
                player.pendingResume = true;
            }
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            if (player.state == LivePlayer2.STATE_PREPARING || player.state == LivePlayer2.STATE_PLAYING ||
                    player.state == LivePlayer2.STATE_BUFFERING) {
                player.pause();
                player.pendingResume = true;
            }
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
            // nothing to do when ducking
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            // 重新获得焦点, 恢复播放
            if (player.state == LivePlayer2.STATE_PAUSED && player.pendingResume) {
                player.resume();
            }
        }
    }
}
