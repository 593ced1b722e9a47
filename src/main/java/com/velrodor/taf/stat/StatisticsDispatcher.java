/*
 * Base for statistics senders: all instances share one low-priority background thread and a pool
 * of up to 64 reusable tasks. A subclass fills a task and posts it to the handler. The task writes
 * its values through TafProviderClient.insertRecord, then clears itself and returns to the pool.
 */
package com.velrodor.taf.stat;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.util.Pools;

import com.velrodor.taf.TafProviderClient;
import com.velrodor.taf.logger.DeviceUtils;

/**
 * 打点管理
 */
public class StatisticsDispatcher {
    /**
     * Started once in the static block and never quit; every dispatcher's handler posts to this
     * thread.
     */
    private static final HandlerThread thread = new HandlerThread("TAFStatistics");

    static {
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
    }

    final Context context;
    final Handler handler;
    static final Pools.SynchronizedPool<StatisticsTask> pool = new Pools.SynchronizedPool<StatisticsTask>(64);

    StatisticsDispatcher(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }

        this.context = DeviceUtils.getAppContext(context);
        this.handler = new Handler(thread.getLooper());
    }

    static class StatisticsTask implements Runnable {
        /**
         * init adds to this map instead of replacing it, so the map must be empty before reuse;
         * reset empties it.
         */
        final ContentValues values = new ContentValues(7);
        Context context;
        String path;

        public void init(Context context, String path, ContentValues values) {
            this.context = context;
            this.path = path;
            if (values != null) {
                this.values.putAll(values);
            }
        }

        public void reset() {
            context = null;
            path = null;
            values.clear();
        }

        @Override
        public void run() {
            try {
                TafProviderClient.insertRecord(context, "statistics", path, values);
            } finally {
                reset();
                pool.release(this);
            }
        }
    }
}
