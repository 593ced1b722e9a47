/*
 * Click listener for the negative button that discards the current recording through the builder.
 */
package com.app.view;

import android.view.View;

class RecorderDiscardListener implements View.OnClickListener {
	final VoiceRecorderDialog.Builder builder;

	RecorderDiscardListener(VoiceRecorderDialog.Builder builder) {
		this.builder = builder;
	}

	@Override
	public void onClick(View v) {
		this.builder.discardRecording();
	}
}
