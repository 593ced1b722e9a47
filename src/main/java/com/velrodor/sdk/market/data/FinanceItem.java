/*
 * One bar of price data: date and time, open, high, low, close and previous close, plus a double
 * volume and a long amount.
 */
package com.velrodor.sdk.market.data;

/**
 * K线 (DataConverter.toFinanceList)
 */
public class FinanceItem {
    /** 日期, yyyyMMdd */
    public int date;
    /** 时间, hhmm */
    public short time;
    public double open;
    public double high;
    public double low;
    public double close;
    public double volume;
    public long amount;
    public double preClose;
}
