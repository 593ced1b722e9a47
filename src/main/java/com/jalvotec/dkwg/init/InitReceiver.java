/*
 * Reacts to the app's activity-changed broadcast by starting a remote init refresh on each switch
 * to foreground (type 0) or background (type 1). The result goes to a callback that discards it,
 * but ManagerLoadCallback still applies any valid response. Other types, including the default -1
 * for a missing extra, are ignored.
 */
package com.jalvotec.dkwg.init;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jalvotec.dkwg.util.ForegroundObserver;

public class InitReceiver extends ForegroundObserver.ActivityChangedReceiver {

	private static final String TAG = "InitReceiver";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (!"com.jalvotec.dkwg.ACTIVITY_CHANGED".equals(action)) {
			return;
		}
		
		int type = intent.getIntExtra("activity_changed_type", -1);
		if (type == 0) {
			// 应用进入前台
			Log.d(TAG, "FOREGROUND");
            InitManager mgr = InitManager.getInstance();
            mgr.loadRemote(context.getApplicationContext(), new ForegroundInitCallback(this));
		} else if (type == 1) {
			// 应用进入后台
			Log.d(TAG, "BACKGROUND");
            InitManager mgr = InitManager.getInstance();
            mgr.loadRemote(context.getApplicationContext(), new BackgroundInitCallback(this));
		}
	}

}
