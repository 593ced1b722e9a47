/*
 * Click listener for the positive button that forwards to the builder's positive OnClickListener
 * with the dialog and BUTTON_POSITIVE; create attaches it only when that listener is set.
 */
package com.app.view;

import android.content.DialogInterface;
import android.view.View;

class RecorderPositiveListener implements View.OnClickListener {
	final VoiceRecorderDialog.Builder builder;
	final VoiceRecorderDialog dialog;

	RecorderPositiveListener(VoiceRecorderDialog.Builder builder, VoiceRecorderDialog dialog) {
		super();
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
	}
}
