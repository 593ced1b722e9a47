/*
 * Single shared entry point that turns each load request into a task on a two-thread pool. Every
 * task calls the remote service through themeService or labelService, builds a ThemeResult and
 * hands it to dispatchResult, which posts the callback through ThreadUtils. The instance is
 * created once, and every later caller shares it and its services.
 */
package com.velrodor.common.theme;

import android.content.Context;

import com.velrodor.base.thread.ThreadUtils;
import com.velrodor.taf.news.StockLabelClient;
import com.velrodor.taf.news.ThemeRequestFactory;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class DataCenterManager {

    /**
     * Holds at most 256 pending tasks; once both threads are busy and the queue is full, execute
     * throws RejectedExecutionException under the executor's default abort policy.
     */
    private static final BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>(256);
    private static final ThreadFactory threadFactory = new NamedThreadFactory();
    /**
     * Core and maximum size are both 2, so at most two requests run at the same time.
     */
    private static final Executor executor = new ThreadPoolExecutor(2, 2, 10, TimeUnit.SECONDS, taskQueue, threadFactory);
    private static DataCenterManager instance;
    ThemeRequestFactory themeService;
    StockLabelClient labelService;

    /**
     * Only the first call uses the context, to build the services; later calls ignore it.
     */
    static DataCenterManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DataCenterManager.class) {
                if (instance == null) {
                    instance = new DataCenterManager(context);
                }
            }
        }
        return instance;
    }

    private DataCenterManager(Context context) {
        themeService = new ThemeRequestFactory(context, "theme_data");
        labelService = new StockLabelClient(context, "stock_label_logic");
    }

    void loadThemes(int type, int count, ThemeCallback callback) {
        executor.execute(new ThemeDataTask(this, type, count, callback));
    }

    void loadStockThemes(String label, ThemeCallback callback) {
        executor.execute(new StockThemesTask(this, label, callback));
    }

    void loadThemeDetail(int market, String code, ThemeCallback callback) {
        executor.execute(new ThemeDetailTask(this,market,code,callback));
    }

    void loadLabels(int market, String code, ThemeCallback callback) {
        executor.execute(new LabelTask(this, market, code, callback));
    }

    void dispatchResult(ThemeCallback callback, ThemeResult result) {
        // A null callback drops the result silently.
        if (callback != null) {
            ThreadUtils.post(new CallbackTask(this, callback, result));
        }
    }

}
