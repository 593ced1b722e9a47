/*
 * Chronometer tick listener that stops the recording once more than 600000 ms, that is ten
 * minutes, have passed since the chronometer's base.
 */
package com.app.view;

import android.os.SystemClock;
import android.widget.Chronometer;

class RecordTickListener implements Chronometer.OnChronometerTickListener {
	final VoiceRecorderDialog.Builder builder;

	RecordTickListener(VoiceRecorderDialog.Builder builder) {
		this.builder = builder;
	}

	@Override
	public void onChronometerTick(Chronometer chronometer) {
		if ((SystemClock.elapsedRealtime() - chronometer.getBase()) > 600000)
			builder.stopRecording();
	}

}
