/*
 * Counts activity start, resume, pause and stop callbacks in static counters shared by every
 * instance, so the app-wide state can be read through static methods without holding a tracker.
 * The counters change only when the platform invokes these callbacks on a registered instance.
 */
package com.jalvotec.dkwg.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
	
	/**
	 * Counters only grow; foreground and resumed state come from comparing pairs of them, never
	 * from their absolute values.
	 */
	private static int resumedCount, pausedCount, startedCount, stoppedCount;

	@Override
	public void onActivityCreated(Activity activity, Bundle bundle) {
		
	}

	@Override
	public void onActivityStarted(Activity activity) {
		startedCount++;
	}

	@Override
	public void onActivityResumed(Activity activity) {
		resumedCount++;
	}

	@Override
	public void onActivityPaused(Activity activity) {
		pausedCount++;
	}

	@Override
	public void onActivityStopped(Activity activity) {
		stoppedCount++;
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
		
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		
	}
	
	/**
	 * A started activity not yet stopped makes this true; for example, A starts, B starts, A stops
	 * gives 2 > 1.
	 */
	public static boolean isAppInForeground() {
		return startedCount > stoppedCount;
	}
	
	/**
	 * True while at least one resume has no matching pause.
	 */
	public static boolean hasResumedActivity() {
		return resumedCount > pausedCount;
	}

}
