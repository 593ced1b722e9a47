package com.velrodor.common.theme;

import android.content.Context;

/**
 * 个股行业联动情况
 */
public class ThemeDataCenter {

    /**
     * 获取最热门的概念板块列表
     *
     * @param context  应用上下文
     * @param type     类型
     * @param callback 回调
     */
    public static void loadThemes(Context context, int type, int count, ThemeCallback callback) {
        // Only forwards to the shared manager; the load runs on a worker thread and the callback
        // arrives later through ThreadUtils.post, never on the calling thread.
        DataCenterManager.getInstance(context).loadThemes(type, count, callback);
    }

    /**
     * 获取热门个股信息
     *
     * @param context 应用上下文
     * @param label   热门标签
     */
    public static void loadStockThemes(Context context, String label, ThemeCallback callback) {
        // The label is both the request tag and the key used to pick stocks out of the response
        // map.
        DataCenterManager.getInstance(context).loadStockThemes(label, callback);
    }

    /**
     * 获取 概念、行业详情列表
     *
     * @param context 应用上下文
     * @param market  市场
     * @param code    股票代码
     */
    public static void loadThemeDetail(Context context, int market, String code, ThemeCallback callback) {
        // Market and code are combined by the task into the lookup key for relation maps.
        DataCenterManager.getInstance(context).loadThemeDetail(market, code, callback);
    }

    /**
     * 获取个股标签列表
     *
     * @param context 应用上下文
     * @param market  市场
     * @param code    股票代码
     * @param callback 回调
     */
    public static void loadLabels(Context context, int market, String code, ThemeCallback callback) {
        // The market passes through ModeMapper before being sent to the label service.
        DataCenterManager.getInstance(context).loadLabels(market, code, callback);
    }

}
