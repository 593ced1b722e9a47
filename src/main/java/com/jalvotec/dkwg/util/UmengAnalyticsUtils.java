/*
 * Wraps MobclickAgent calls for page, session, error and event tracking. Each string argument is
 * trimmed before it is passed on. Null passes through unchanged, so callers get the same null
 * handling as the underlying agent.
 */
package com.jalvotec.dkwg.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class UmengAnalyticsUtils {

	public static void onPageStart(String pageName) {
		// onPageStart and onPageEnd for a page should pass the same name; trimming both sides the
		// same way keeps " home" and "home" from differing.
		MobclickAgent.onPageStart(pageName != null ? pageName.trim() : pageName);
	}

	public static void onPageEnd(String pageName) {
		MobclickAgent.onPageEnd(pageName != null ? pageName.trim() : pageName);
	}

	/**
	 * Context-based pause and resume calls carry no names and are forwarded unchanged.
	 */
	public static void onPause(Context context) {
		MobclickAgent.onPause(context);
	}

	public static void onResume(Context context) {
		MobclickAgent.onResume(context);
	}
	
	/**
	 * The page and activity names are trimmed independently; either may be null.
	 */
	public static void onResumeWithPage(Context context, String pageName, String activityName) {
		MobclickAgent.onResume(context, pageName != null ? pageName.trim() : pageName,
				activityName != null ? activityName.trim() : activityName);
	}
	
	/**
	 * The error text is forwarded without trimming, unlike the other string arguments here.
	 */
	public static void reportError(Context context, String error) {
		MobclickAgent.reportError(context, error);
	}
	
	public static void onEvent(Context context, String eventId) {
		MobclickAgent.onEvent(context, eventId != null ? eventId.trim() : eventId);
	}
	
	public static void onEventWithLabel(Context context, String eventId, String label) {
		MobclickAgent.onEvent(context, eventId != null ? eventId.trim() : eventId,
				label != null ? label.trim() : label);
	}
	
	/**
	 * Begin and end calls for one event go through the same trimming, so their ids match when they
	 * differ only in surrounding spaces.
	 */
	public static void onEventBegin(Context context, String eventId) {
		MobclickAgent.onEventBegin(context, eventId != null ? eventId.trim() : eventId);
	}
	
	public static void onEventEnd(Context context, String eventId) {
		MobclickAgent.onEventEnd(context, eventId != null ? eventId.trim() : eventId);
	}
	
	/**
	 * The label is trimmed too, so a begin/end pair with a label is keyed by both trimmed values.
	 */
	public static void onEventBeginWithLabel(Context context, String eventId, String label) {
		MobclickAgent.onEventBegin(context, eventId != null ? eventId.trim() : eventId,
				label != null ? label.trim() : label);
	}
	
	public static void onEventEndWithLabel(Context context, String eventId, String label) {
		MobclickAgent.onEventEnd(context, eventId != null ? eventId.trim() : eventId,
				label != null ? label.trim() : label);
	}

}
