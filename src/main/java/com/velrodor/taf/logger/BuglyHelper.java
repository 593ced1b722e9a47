/*
 * Forwards error log lines and exceptions to a crash-report library that is looked up by class
 * name at run time, so the app still runs when that library is absent. Each public method first
 * runs the one-time reflection setup and then calls the cached static method. A missing class or
 * method, or any failed call, clears the shared enabled flag, and from then on every call returns
 * at once.
 */
package com.velrodor.taf.logger;

import java.lang.reflect.Method;

public final class BuglyHelper {
    /**
     * Starts true; once any lookup or invocation fails it is set false, and nothing in this class
     * sets it back.
     */
    private static volatile boolean enabled = true;
    private static volatile boolean initialized = false;
    private static Method logMethod;
    private static Method reportMethod;

    private static void initReflection() {
        if (initialized) {
            return;
        }
        // Set before the lookups so that a failed lookup is not retried on later calls.
        initialized = true;
        try {
            Class<?> log = Class.forName("com.tencent.bugly.crashreport.BuglyLog");
            logMethod = log.getDeclaredMethod("e", String.class, String.class);
            logMethod.setAccessible(true);

            Class<?> report = Class.forName("com.tencent.bugly.crashreport.CrashReport");
            reportMethod = report.getDeclaredMethod("postCatchedException", Throwable.class);
            reportMethod.setAccessible(true);
        } catch (Throwable e) {
            enabled = false;
        }
    }

    /**
     * 将异常信息输出到Bugly
     *
     * @param tag  日志标签
     * @param text 日志内容
     */
    public static void logToBugly(String tag, String text) {
        initReflection();
        if (!enabled) {
            return;
        }
        try {
            // A null method means setup did not get this far, so the call is skipped.
            if (logMethod != null) {
                logMethod.invoke(null, tag, text);
            }
        } catch (Throwable e) {
            enabled = false;
        }
    }

    /**
     * 上报一个异常到Bugly
     *
     * @param text 异常信息
     */
    public static void reportException(String text) {
        initReflection();
        if (!enabled) {
            return;
        }
        try {
            if (reportMethod != null) {
                // The text is wrapped in an IllegalStateException because the reporting method
                // takes a Throwable.
                Throwable e = new IllegalStateException(text);
                reportMethod.invoke(null, e);
            }
        } catch (Throwable e) {
            enabled = false;
        }
    }

    /**
     * 上报一个异常到Bugly
     *
     * @param e 异常对象
     */
    public static void reportException(Throwable e) {
        initReflection();
        if (!enabled) {
            return;
        }
        try {
            if (reportMethod != null) {
                reportMethod.invoke(null, e);
            }
        } catch (Throwable e1) {
            enabled = false;
        }
    }
}
