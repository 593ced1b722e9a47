/*
 * Chronometer tick listener that stops playback once the time since the chronometer's base exceeds
 * the player's duration in milliseconds; while no player exists it does nothing.
 */
package com.app.view;

import android.os.SystemClock;
import android.widget.Chronometer;

class PlaybackTickListener implements Chronometer.OnChronometerTickListener {
	final VoiceRecorderDialog.Builder builder;

	PlaybackTickListener(VoiceRecorderDialog.Builder builder) {
		this.builder = builder;
	}

	@Override
	public void onChronometerTick(Chronometer chronometer) {
		if (builder.player == null)
			return;
		if (SystemClock.elapsedRealtime() - chronometer.getBase() > builder.player.getDuration())
			builder.stopPlayback();
	}

}
