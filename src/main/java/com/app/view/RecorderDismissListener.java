/*
 * When the dialog is dismissed while a recorder still exists, that is, while recording, the
 * recording is stopped first.
 */
package com.app.view;

import android.content.DialogInterface;

class RecorderDismissListener implements DialogInterface.OnDismissListener {
	final VoiceRecorderDialog.Builder builder;

	RecorderDismissListener(VoiceRecorderDialog.Builder builder) {
		this.builder = builder;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (builder.recorder != null)
			builder.stopRecording();
	}

}
