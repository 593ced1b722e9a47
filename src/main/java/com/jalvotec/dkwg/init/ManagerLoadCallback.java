/*
 * Bridges InitLoader results to InitManager. A null or invalid entity yields isSucceeded false, a
 * valid one is applied first, and the outer callback then receives the entity as loaded.
 */
package com.jalvotec.dkwg.init;

import android.content.Context;

class ManagerLoadCallback implements InitLoader.InitLoaderCallback {

	final InitManager manager;
	final Context context;
	final InitManager.InitManagerCallback callback;

	ManagerLoadCallback(InitManager manager, Context context, InitManager.InitManagerCallback callback) {
		this.manager = manager;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void onLoaded(InitEntity entity) {
		boolean isValid = manager.isValid(context, entity);

		// 应用结果
		if (isValid) {
			manager.applyEntity(context, entity);
		}

		callback.onCallback(isValid, entity);
	}
}
