/*
 * Bridges system audio-focus changes to the media service's player binder. MediaPlayerController
 * asks it for focus before starting and gives focus back when a pause requests it. Focus callbacks
 * then route pause, play, mute and unmute through service.binder, whose calls are posted to the
 * service handler. The pausedByFocus flag remembers a pause caused by a transient loss, so that
 * regaining focus resumes only playback that focus itself interrupted.
 */
package com.jalvotec.dkwg.service.media;

import android.content.Context;
import android.media.AudioManager;
import android.os.RemoteException;

import com.jalvotec.dkwg.util.AppLog;

public class AudioFocusHandler implements AudioManager.OnAudioFocusChangeListener {

    private AudioManager audioManager;
    private MediaPlayerController player;
    private MediaService service;
    /**
     * Set only on a transient loss while playing; cleared on every focus gain.
     */
    private boolean pausedByFocus;

    AudioFocusHandler(MediaService controller, MediaPlayerController mediaPlayer) {
        audioManager = (AudioManager) controller.getSystemService(Context.AUDIO_SERVICE);
        service = controller;
        player = mediaPlayer;
    }

    /**
     * True only when the system grants long-term focus for the music stream; play() starts the
     * player only in that case.
     */
    boolean requestFocus() {
        return audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    void abandonFocus() {
        audioManager.abandonAudioFocus(this);
    }


    @Override
    public void onAudioFocusChange(int focusChange) {
        AppLog.error("fuck_mp3", "onAudioFocusChange:" + focusChange);
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // A permanent loss pauses without setting the flag, so a later gain does not
                // restart playback.
                if (pausedByFocus) {
                    try {
                        service.binder.play();
                    } catch (RemoteException e) {

                    }
                }
                // Unmute runs on every gain, undoing the mute sent for a duckable loss.
                try {
                    service.binder.unmute();
                } catch (RemoteException e) { }

                pausedByFocus = false;
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                try {
                    service.binder.pause();
                } catch (RemoteException e) { }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Checked before pausing so that a loss while preparing or paused leaves the flag
                // false, and a later gain won't start playback.
                if (player.isPlaying()){
                    try {
                        service.binder.pause();
                    } catch (RemoteException e) { }
                    pausedByFocus = true;
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                try {
                    service.binder.mute();
                } catch (RemoteException e) { }
                break;
        }
    }
}
