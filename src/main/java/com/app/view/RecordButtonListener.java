/*
 * Click handler for the record icon that dispatches on the builder's current state: play_voice
 * starts playback, stop_recorder stops recording, stop_play stops playback, and start_recorder or
 * restart_recorder starts recording. Each of those builder methods sets the next state, so
 * successive clicks step through the cycle.
 */
package com.app.view;

import android.view.View;

class RecordButtonListener implements View.OnClickListener {
	final VoiceRecorderDialog.Builder builder;

	RecordButtonListener(VoiceRecorderDialog.Builder builder) {
		this.builder = builder;
	}

	@Override
	public void onClick(View v) {
		if (builder.state == VoiceRecorderDialog.Builder.RecorderState.play_voice) {
			builder.startPlayback();
			return;
		}
		if (builder.state == VoiceRecorderDialog.Builder.RecorderState.stop_recorder) {
			builder.stopRecording();
			return;
		}
		if (builder.state == VoiceRecorderDialog.Builder.RecorderState.stop_play) {
			builder.stopPlayback();
			return;
		}
		if (builder.state == VoiceRecorderDialog.Builder.RecorderState.start_recorder) {
			builder.startRecording();
			return;
		}
		if (builder.state == VoiceRecorderDialog.Builder.RecorderState.restart_recorder) {
			builder.startRecording();
			return;
		}
	}
}
