/*
 * Gates Android logcat output behind one global threshold. Each method checks its own fixed level
 * against the shared, mutable logLevel and drops null or empty messages before writing, so
 * changing logLevel anywhere affects every later call in the process.
 */
package com.jalvotec.dkwg.util;

import android.util.Log;

public class AppLog {
    public static final int VERBOSE_LEVEL = Log.VERBOSE;
    public static final int DEBUG_LEVEL = Log.DEBUG;
    public static final int ERROR_LEVEL = Log.ERROR;
    public static final int INFO_LEVEL = Log.INFO;
    public static final int WARN_LEVEL = Log.WARN;
    /**
     * Each method compares its level with >= against this value, so lower numbers let more
     * through. With the Android values VERBOSE 2 up to ERROR 6 and the default DEBUG 3, only
     * verbose is suppressed; setting WARN_LEVEL (5) also drops debug and info.
     */
    public static int logLevel = DEBUG_LEVEL;

    public static void verbose(String tag, String msg) {
        if (VERBOSE_LEVEL >= logLevel) {
            if (!CommonUtil.isNullOrEmpty(msg)) {
                Log.v(tag, msg);
            }
        }
    }

    public static void verbose(String tag, String msg, Throwable tr) {
        if (VERBOSE_LEVEL >= logLevel) {
            // The throwable is written only alongside a non-empty message; with a null or empty
            // msg nothing at all is logged.
            if (!CommonUtil.isNullOrEmpty(msg)) {
                Log.v(tag, msg, tr);
            }
        }
    }

    public static void debug(String tag, String msg) {
        if (DEBUG_LEVEL >= logLevel) {
            if (!CommonUtil.isNullOrEmpty(msg)) {
                Log.v(tag, msg);
            }
        }
    }

    public static void debug(String tag, String msg, Throwable tr) {
        if (DEBUG_LEVEL >= logLevel) {
            if (!CommonUtil.isNullOrEmpty(msg)) {
                Log.v(tag, msg, tr);
            }
        }
    }

    public static void error(String tag, String msg) {
        if (ERROR_LEVEL >= logLevel) {
            if (!CommonUtil.isNullOrEmpty(msg)) {
                Log.e(tag, msg);
            }
        }
    }

    public static void error(String tag, String msg, Throwable tr) {
        if (ERROR_LEVEL >= logLevel) {
            if (!CommonUtil.isNullOrEmpty(msg)) {
                Log.e(tag, msg, tr);
            }
        }
    }

    public static void info(String tag, String msg) {
        if (INFO_LEVEL >= logLevel) {
            if (!CommonUtil.isNullOrEmpty(msg)) {
                Log.v(tag, msg);
            }
        }
    }

    public static void info(String tag, String msg, Throwable tr) {
        if (INFO_LEVEL >= logLevel) {
            if (!CommonUtil.isNullOrEmpty(msg)) {
                Log.v(tag, msg, tr);
            }
        }
    }

    public static void warn(String tag, String msg) {
        if (WARN_LEVEL >= logLevel) {
            if (!CommonUtil.isNullOrEmpty(msg)) {
                Log.v(tag, msg);
            }
        }
    }

    public static void warn(String tag, String msg, Throwable tr) {
        if (WARN_LEVEL >= logLevel) {
            if (!CommonUtil.isNullOrEmpty(msg)) {
                Log.v(tag, msg, tr);
            }
        }
    }

}
