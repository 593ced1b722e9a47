package com.jalvotec.dkwg.util;

import android.content.Context;

/**
 * Last resort for an uncaught exception: tells the user with a toast that the app is about to
 * close, then leaves the exception to the handler that was there before (which ends the process).
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final long TOAST_MILLIS = 2000;
    private static CrashHandler instance;

    Context context;
    private Thread.UncaughtExceptionHandler previous;

    private CrashHandler() {
    }

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        // The application context is kept, so this process-wide singleton holds no activity.
        this.context = context.getApplicationContext();
        // init must run only once. A second call would store this handler as previous and make it
        // call itself.
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        new ToastThread(this).start();
        try {
            // The crashing thread waits 2 s so the toast, shown from its own thread, gets on
            // screen before the process ends.
            Thread.sleep(TOAST_MILLIS);
        } catch (InterruptedException ignored) {
        }
        // Without a previous handler this returns, and nothing here ends the process.
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
