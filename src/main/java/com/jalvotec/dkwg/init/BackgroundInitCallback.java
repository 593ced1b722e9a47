/*
 * Keeps its receiver but ignores each init result; InitReceiver passes it for background
 * refreshes.
 */
package com.jalvotec.dkwg.init;

class BackgroundInitCallback implements InitManager.InitManagerCallback {

	final InitReceiver receiver;

	BackgroundInitCallback(InitReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onCallback(boolean isSucceeded, InitEntity entity) {
		// DO NOTHING
	}
}
