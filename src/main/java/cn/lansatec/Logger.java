/*
 * Wraps Android logging behind one global debug switch: logError writes to Log.e only when debug
 * is set, while logVerbose and logInfo write nothing. The public frame counters are left for
 * callers to increment.
 */
package cn.lansatec;

import android.util.Log;

public class Logger {

    public static boolean debug;

    public static void setDebug(boolean debug) {
        Logger.debug = debug;
    }

    // 不输出日志
    protected static void logVerbose(String tag, String msg) {
        boolean enabled = debug;
    }

    // 不输出日志
    protected static void logInfo(String tag, String msg) {
        boolean enabled = debug;
    }

    public static void logError(String tag, String msg) {
        if (debug) {
            Log.e(tag, msg);
        }
    }

    //统计帧率
    public static int fpsCount = 0;
    public static int algoCount = 0;
    private static long fpsStartTime = 0;
    /**
     * Meant to be called repeatedly: the first call opens a window, and a call at least 1000 ms
     * later restarts it and zeroes both counters.
     */
    protected static void logFpsStats() {
        if(fpsStartTime == 0){
            fpsStartTime = System.currentTimeMillis();
        }
        if(System.currentTimeMillis() - fpsStartTime >= 1000){
            fpsStartTime = System.currentTimeMillis();
            Logger.logVerbose("TestLog", "每秒:" + fpsCount + "算法:" + algoCount);
            fpsCount = 0;
            algoCount = 0;
        }
    }

}
