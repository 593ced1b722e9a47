/*
 * Stand-in for com.umeng.analytics.MobclickAgent of the Umeng analytics SDK 5.x (not served; the
 * served 6.x and 7.x lack these calls): a plain stand-in written from the app's callers. Nothing
 * is sent anywhere: timed events are measured and each report is logged.
 */
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";
    private static final Map<String, Long> STARTED = new HashMap<>();

    public static void onPageStart(String pageName) {
        start("page:" + pageName);
    }

    public static void onPageEnd(String pageName) {
        end("page:" + pageName);
    }

    public static void onResume(Context context) {
        start("session");
    }

    /**
     * The app key and channel are ignored here; the SDK uses them to identify the app and its
     * channel.
     */
    public static void onResume(Context context, String appKey, String channel) {
        start("session");
    }

    public static void onPause(Context context) {
        end("session");
    }

    public static void reportError(Context context, String error) {
        Log.d(TAG, "error " + error);
    }

    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, "event " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.d(TAG, "event " + eventId + " " + label);
    }

    public static void onEventBegin(Context context, String eventId) {
        start("event:" + eventId);
    }

    public static void onEventEnd(Context context, String eventId) {
        end("event:" + eventId);
    }

    public static void onEventBegin(Context context, String eventId, String label) {
        start("event:" + eventId + ":" + label);
    }

    public static void onEventEnd(Context context, String eventId, String label) {
        end("event:" + eventId + ":" + label);
    }

    private static synchronized void start(String key) {
        STARTED.put(key, SystemClock.elapsedRealtime());
    }

    private static synchronized void end(String key) {
        Long start = STARTED.remove(key);
        if (start != null) {
            Log.d(TAG, key + " " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }
}
