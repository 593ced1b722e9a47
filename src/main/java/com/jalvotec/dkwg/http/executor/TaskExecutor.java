/*
 * Runs Runnables through a process-wide singleton whose default is MainThreadExecutor, so execute
 * posts each task to a Handler on the main looper rather than to a thread pool. The base class
 * lazily creates a cached thread pool in getExecutor, and the subclass overrides that method to
 * return a new HandlerExecutor on each call.
 */
package com.jalvotec.dkwg.http.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {

    /**
     * Assigned during class initialization and never reassigned, so getInstance never returns
     * null.
     */
    private static TaskExecutor instance = createDefault();

    public static TaskExecutor getInstance() {
        return instance;
    }

    private ExecutorService executor = null;

    private static TaskExecutor createDefault() {
        return new MainThreadExecutor();
    }

    protected Executor getExecutor() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        return executor;
    }

    public void execute(Runnable r) {
        getExecutor().execute(r);
    }

    static final class MainThreadExecutor extends TaskExecutor {
        // 将任务投递到主线程执行
        static class HandlerExecutor implements Executor {

            private final Handler handler =
                    new Handler(Looper.getMainLooper());

            @Override
            public void execute(Runnable r) {
                handler.post(r);
            }
        }

        @Override
        protected Executor getExecutor() {
            return new HandlerExecutor();
        }
    }

}
