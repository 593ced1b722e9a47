package com.velrodor.common.theme;

/**
 * 数据回调的接口声明
 */
public interface ThemeCallback {

    /**
     * 向上层业务抛出数据处理结果
     * @param result 异步返回的结果数据
     */
    void onResult(ThemeResult result);
}
