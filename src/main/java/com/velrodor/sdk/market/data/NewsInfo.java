/*
 * Wraps one optional StockExtraDetail holding a code, a name and open, high, low and close prices.
 * Callers must check detail for null.
 */
package com.velrodor.sdk.market.data;

/**
 * 扩展信息 (MarketDataConverter.toExtraInfo)
 */
public class NewsInfo {
    /** 个股扩展行情; 只在类型7时有 */
    public StockExtraDetail detail;

    public static class StockExtraDetail {
        public int code;
        public String name;
        public double open;
        public double high;
        public double low;
        public double close;
    }
}
