/*
 * Handler on the creating thread's looper that keeps a reference to the recorder builder.
 */
package com.app.view;

import android.os.Handler;

class RecorderHandler extends Handler {
	final VoiceRecorderDialog.Builder builder;

	RecorderHandler(VoiceRecorderDialog.Builder builder) {
		super();
		this.builder = builder;
	}
}
