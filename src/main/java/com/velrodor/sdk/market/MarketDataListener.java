package com.velrodor.sdk.market;

/**
 * 行情数据监听器
 *
 */
public interface MarketDataListener {
    /**
     * 行情数据回调方法
     *
     * @param response 行情数据请求响应对象
     */
    void onMarketData(MarketDataResponse response);
}
