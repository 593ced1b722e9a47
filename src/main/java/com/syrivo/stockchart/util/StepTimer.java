package com.syrivo.stockchart.util;

import android.util.Log;

/**
 * Logs the time between successive marks, to see how long each step of a chart reload takes.
 */
public final class StepTimer {

    private static final StepTimer INSTANCE = new StepTimer();

    private long last;
    private int step;

    private StepTimer() {
    }

    public static StepTimer getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized because the one shared instance may be marked from any thread. Step is never
     * reset, so step numbers keep rising across reloads.
     */
    public synchronized void mark() {
        long now = System.currentTimeMillis();
        // Zero means there is no earlier mark: the first call only records the start time.
        if (last != 0) {
            Log.d("StepTimer", "step " + step + ": " + (now - last) + "ms");
        }
        step++;
        last = now;
    }
}
