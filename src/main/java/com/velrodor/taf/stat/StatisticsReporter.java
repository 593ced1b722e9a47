/*
 * Turns click, event and counter reports into ContentValues rows and posts each as a
 * StatisticsTask for statistics on the inherited handler. Every public method ends in
 * insertRecord. That call fills in the business id, the key, a type code, an item name built by
 * buildKey and a numeric value.
 */
package com.velrodor.taf.stat;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

/**
 * TAF统计上报实现
 */
public final class StatisticsReporter extends StatisticsDispatcher {
    private final String bizId;
    private final SparseArray<Long> lastReportTimes;

    public StatisticsReporter(Context context, String bizId) {
        super(context);
        // An empty or null bizId falls back to stock.
        if (TextUtils.isEmpty(bizId)) {
            this.bizId = "stock";
        } else {
            this.bizId = bizId;
        }
        this.lastReportTimes = new SparseArray<>();
    }

    /**
     * 上报点击量
     *
     * @param funcName 功能名
     * @param itemIds  点击ID数组
     */
    public void reportClick(String funcName, String[] itemIds) {
        report("TAF_UI_CLICK", funcName, itemIds);
    }

    /**
     * 上报事件
     *
     * @param key      KEY名称
     * @param name     功能名
     * @param items    事件ID数组
     * @param duration 事件值
     */
    public void reportEvent(String key, String name, String[] items, int duration) {
        String itemName = buildKey(name, items);
        // Type 3 is used when an item name exists, else 1; the duration is stored as the value.
        insertRecord(key, !TextUtils.isEmpty(itemName) ? 3 : 1, itemName, duration);
    }

    /**
     * 上报计数（默认计数次数为1次）
     *
     * @param key   KEY名称
     * @param name  功能名
     * @param items 计数ID数组
     */
    public void report(String key, String name, String[] items) {
        reportCounter(key, name, items, 1);
    }

    /**
     * 上报计数
     *
     * @param key   KEY名称
     * @param name  功能名
     * @param items 计数ID数组
     * @param count 计数次数
     */
    public void reportCounter(String key, String name, String[] items, int count) {
        String itemName = buildKey(name, items);
        // Type 4 is used with an item name, else 2; count goes into value.
        insertRecord(key, !TextUtils.isEmpty(itemName) ? 4 : 2, itemName, count);
    }

    private void insertRecord(String key, int code, String itemName, int count) {
        if (TextUtils.isEmpty(key)) {
            throw new RuntimeException("key is empty");
        }

        // Reuses a task from the inherited pool when one is available, otherwise creates a new
        // one.
        StatisticsTask task = pool.acquire();
        if (task == null) {
            task = new StatisticsTask();
        }

        ContentValues values = new ContentValues(5);
        values.put("bid", bizId);
        values.put("key", key);
        values.put("type", code);
        values.put("name", itemName);
        values.put("value", count);
        task.init(context, "statistics", values);
        handler.post(task);
    }

    private String buildKey(String name, String[] items) {
        // Joins name and items with underscores: name func with items web and home gives
        // func_web_home. With no items the name is returned unchanged, possibly null or empty.
        String itemName = name; // EG: func_web
        if (items != null && items.length > 0) {
            int itemLen = items.length;
            StringBuilder builder = new StringBuilder(32);
            builder.append(itemName);
            for (int i = 0; i < itemLen; i++) {
                builder.append("_").append(items[i]);
            }
            itemName = builder.toString();
        }
        return itemName;
    }

}
