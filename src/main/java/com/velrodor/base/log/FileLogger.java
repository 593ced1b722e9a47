/*
 * Forwards log calls to Log.d, Log.i or Log.e under the caller's tag. String.valueOf turns a null
 * message into the text "null" before logging.
 */
package com.velrodor.base.log;

import android.content.Context;
import android.util.Log;

/**
 * SDK日志, tag加级别写入logcat
 */
public final class FileLogger {

    private FileLogger() {
    }

    public static void debug(Context context, String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void debug(Context context, String tag, Throwable t) {
        // The message is empty, so the entry carries only the throwable and its stack trace.
        Log.d(tag, "", t);
    }

    public static void info(Context context, String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void error(Context context, String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
