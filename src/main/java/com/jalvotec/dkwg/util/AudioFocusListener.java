/*
 * Maps audio focus changes onto the player: a transient loss pauses, a permanent loss stops and
 * releases, a duckable loss changes nothing, and regained focus resumes only a paused player.
 */
package com.jalvotec.dkwg.util;

import android.media.AudioManager;

class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    final AudioPlayer player;

    AudioFocusListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {

        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            player.pause();
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            player.stop();
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
            // 可降低音量时不做处理
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            // Regained focus leaves a player in any other state alone.
            if (player.state == AudioPlayer.STATE_PAUSED) {
                player.resume();
            }
        }
    }
}
