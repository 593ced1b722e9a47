/*
 * Records page enter and leave events for one open page at a time, and queues each one as a pooled
 * task on the dispatcher's background handler. enterPage closes any open page with a leave event
 * before it opens the new one. Both methods must run on the main thread.
 */
package com.velrodor.taf.stat;

import android.content.ContentValues;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

/**
 * 页面跳转统计
 */
public class PageStatistics extends StatisticsDispatcher {

    /**
     * Path of the page last entered and not yet left, or null when no page is open; it is only
     * touched on the main thread.
     */
    private String currentPath;

    public PageStatistics(Context context) {
        super(context);
    }

    /**
     * 进入页面
     */
    public void enterPage(String path) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("Must be called in UI thread!");
        }
        if (TextUtils.isEmpty(path)) {
            throw new RuntimeException("path is empty");
        }

        // For example, enterPage("a") followed by enterPage("b") records a leave for "a" before
        // the enter for "b".
        if (!TextUtils.isEmpty(currentPath)) {
            leavePage(currentPath);
        }
        currentPath = path;
        recordEvent(path, 0);
    }

    /**
     * 退出页面
     */
    public void leavePage(String path) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("Must be called in UI thread!");
        }
        if (TextUtils.isEmpty(path)) {
            throw new RuntimeException("path is empty");
        }

        // A leave for any page other than the open one is ignored, so a late leave for a page
        // already replaced writes nothing.
        if (!TextUtils.equals(path, currentPath)) {
            return;
        }

        recordEvent(path, 1);
        currentPath = null;
    }

    /**
     * Type 0 marks an enter and 1 marks a leave; "statisticsEvent" is the path that
     * StatisticsService.recordEntry sends to its event table.
     */
    private void recordEvent(String path, int type) {
        StatisticsTask task = pool.acquire();
        if (task == null) {
            //对象池中没有可复用的任务
            task = new StatisticsTask();
        }
        ContentValues contentValues = new ContentValues(3);
        contentValues.put("type", type);
        contentValues.put("key", path);
        contentValues.put("time", System.currentTimeMillis());
        task.init(context, "statisticsEvent", contentValues);
        handler.post(task);
    }
}
