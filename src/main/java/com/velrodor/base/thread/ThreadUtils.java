/*
 * Posts runnables to the main Looper through one shared Handler. They run after messages already
 * queued, even when posted from the main thread.
 */
package com.velrodor.base.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * 线程工具类
 */
public final class ThreadUtils {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private ThreadUtils() {
    }

    /**
     * 在主线程执行
     */
    public static void post(Runnable runnable) {
        MAIN_HANDLER.post(runnable);
    }
}
