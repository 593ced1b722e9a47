/*
 * Plain holder for one price and up to two TrendDetail entries, each nullable, giving a security's
 * code, name, market, open, high and amount.
 */
package com.velrodor.sdk.market.data;

/**
 * 涨跌停价位及触及的股票
 */
public class TickData {
    public double price;
    /** 涨停方向; 可为null */
    public TrendDetail first;
    /** 跌停方向; 可为null */
    public TrendDetail second;

    public static class TrendDetail {
        public short code;
        public String name;
        public String market;
        public double open;
        public double high;
        public double amount;
    }
}
