package com.jalvotec.notes;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.jalvotec.dkwg.push.PushClient;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.service.PatchService;
import com.jalvotec.dkwg.util.AnalyticsUtils;
import com.jalvotec.dkwg.util.ForegroundObserver;
import com.velrodor.base.ui.widget.UPToast;

import java.util.HashMap;
import java.util.Map;

/**
 * The application: reachable from everywhere through getInstance(), it starts the app-wide
 * services (foreground tracking, push, analytics, toasts, hot patches) and keeps a small store of
 * values handed from one screen to the next (putTempData / takeTempData).
 */
public class NoteApplication extends Application {

	/**
	 * Null until onCreate has run.
	 */
	private static NoteApplication instance;

	private final Map<String, Object> tempData = new HashMap<String, Object>();

	public static NoteApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first, so getInstance() already returns this application during the calls below.
		instance = this;
		// Glide keeps its request under a tag id of its own: the app sets its own tags on image views too.
		// Glide takes the id once a process (an application created again in the same process finds it set).
		try {
			com.bumptech.glide.request.target.ViewTarget.setTagId(R.id.glide_tag);
		} catch (IllegalArgumentException setBefore) {
		}
		ForegroundObserver.getInstance().register(this);
		PushClient.initPush(this);
		AnalyticsUtils.init(this, getApplicationContext());
		UPToast.registerLifecycle(this);
		PatchService.initPatch(getApplicationContext());
	}

	public Application getApp() {
		return this;
	}

	/** Opens a dkwg:// link; UriUtils.openActivityViaApp finds this method by reflection (course banners). */
	public Boolean openActivity(Context context, String url) {
		return RouterFacade.getInstance().openUri(context, url);
	}

	public boolean isDebuggable() {
		// Read from the manifest flags at run time, so it reflects the installed build.
		return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	/**
	 * Does the same as putTempData.
	 */
	public void put(String key, Object value) {
		putTempData(key, value);
	}

	/**
	 * A later put under the same key replaces the earlier value, and a value stays until it is
	 * taken.
	 */
	public synchronized void putTempData(String key, Object value) {
		tempData.put(key, value);
	}

	/** Returns the value stored under key and forgets it; null when there is none. */
	public synchronized Object takeTempData(String key) {
		return tempData.remove(key);
	}
}
