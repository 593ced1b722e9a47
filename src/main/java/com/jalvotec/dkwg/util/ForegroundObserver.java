/*
 * Tracks whether any of the app's activities is visible by counting activities that have started
 * but not stopped. It hooks the Application's activity lifecycle callbacks and passes transitions
 * on to registered ForegroundListeners. register must be called once with the Application; it
 * hooks the callbacks and adds the internal ForegroundStateListener. One lazily created instance
 * holds the listener list and the counters. A nested abstract BroadcastReceiver supplies constants
 * and register helpers for an activity-changed broadcast.
 */
package com.jalvotec.dkwg.util;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ForegroundObserver implements Application.ActivityLifecycleCallbacks {
	/**
	 * Created on the first getInstance call; the constructor is private, so every caller shares
	 * this object.
	 */
	private static ForegroundObserver instance;
	private final ForegroundListener listener = new ForegroundStateListener(this);
	/**
	 * Wrapped so that add and remove calls from different threads are serialized.
	 */
	private List<ForegroundListener> listeners = Collections.synchronizedList(new ArrayList<ForegroundListener>());
	private static final String TAG = "ForegroundObserver";

	private boolean foreground;
	/**
	 * Number of activities between onStart and onStop; when it falls to 0, the app is treated as
	 * backgrounded.
	 */
	private int startedCount;

	public static ForegroundObserver getInstance() {
		if (instance == null) {
			instance = new ForegroundObserver();
		}
		return instance;
	}

	private ForegroundObserver() {
	}

	public void register(Application application) {
		application.registerActivityLifecycleCallbacks(this);
		addListener(listener);
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle bundle) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
		Log.i(TAG, "onActivityStarted: "+activity.getClass().getName());
		startedCount++;
		// onStarted fires only while foreground is false. Example: A starts (count 1, event fires)
		// and resumes (foreground true); then B starts (count 2) with no event, so moving between
		// screens does not fire it again.
		if (!foreground) {
			for (ForegroundListener listener : listeners) {
				listener.onStarted(activity);
			}
		}
	}

	@Override
	public void onActivityResumed(Activity activity) {
		Log.i(TAG, "onActivityResumed: "+activity.getClass().getName());
		foreground = true;
		for (ForegroundListener listener : listeners) {
			listener.onResumed(activity);
		}
	}

	@Override
	public void onActivityPaused(Activity activity) {
		Log.i(TAG, "onActivityPaused: "+activity.getClass().getName());
	}

	@Override
	public void onActivityStopped(Activity activity) {
		Log.i(TAG, "onActivityStopped: "+activity.getClass().getName());
		startedCount--;
		// Example: B starts (count 2), then A stops (count 1), and nothing fires; when the last
		// activity stops, 1 becomes 0, foreground resets and onStopped fires.
		if (startedCount == 0) {
			foreground = false;
			for (ForegroundListener listener : listeners) {
				listener.onStopped(activity);
			}
		}
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		// Fires for every destroyed activity, independent of the foreground state.
		for (ForegroundListener listener : listeners) {
			listener.onDestroyed(activity);
		}
	}

	public void addListener(ForegroundListener listener) {
		if (listener == null) {
			return;
		}
		// Null and already-registered listeners are ignored, so calling register twice does not
		// add the internal listener twice.
		if (getInstance().listeners.contains(listener)) {
			return;
		}
		getInstance().listeners.add(listener);
	}

	public static void removeListener(ForegroundListener listener) {
		if (listener == null) {
			return;
		}
		getInstance().listeners.remove(listener);
	}

	public interface ForegroundListener {
		void onStarted(Activity activity);

		void onStopped(Activity activity);

		void onResumed(Activity activity);

		void onDestroyed(Activity activity);
	}

	public static abstract class ActivityChangedReceiver extends BroadcastReceiver {
		public static final String ACTION_ACTIVITY_CHANGED = "com.jalvotec.dkwg.ACTIVITY_CHANGED";

		public static final String EXTRA_CHANGE_TYPE = "activity_changed_type";
		public static final int TYPE_STARTED = 0;
		public static final int TYPE_RESUMED = 1;
		public static final int TYPE_PAUSED = 2;
		public static final int TYPE_STOPPED = 3;

		public static final String EXTRA_CLASS_NAME = "activity_changed_classname";

		/**
		 * Receives only ACTION_ACTIVITY_CHANGED; the same context must later be passed to
		 * unregisterReceiver.
		 */
		public void registerReceiver(Context context){
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(ACTION_ACTIVITY_CHANGED);
			context.registerReceiver(this, intentFilter);
		}
		public void unregisterReceiver(Context context){
			context.unregisterReceiver(this);
		}
	}
}
