/*
 * Keeps its receiver but ignores each init result; InitReceiver passes it for foreground
 * refreshes.
 */
package com.jalvotec.dkwg.init;

class ForegroundInitCallback implements InitManager.InitManagerCallback {

	final InitReceiver receiver;

	ForegroundInitCallback(InitReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onCallback(boolean isSucceeded, InitEntity entity) {
	}
}
