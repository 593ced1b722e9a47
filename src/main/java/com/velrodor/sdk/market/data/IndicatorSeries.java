/*
 * One day's series: its date, its previous close and an array of points. Each point carries a
 * time, a price, an average price, buy, sell and total volumes, an amount and a value. Readers
 * must handle a null points array.
 */
package com.velrodor.sdk.market.data;

/**
 * 一天的分时或指标序列
 */
public class IndicatorSeries {
    /** 日期, yyyyMMdd */
    public int date;
    /** 昨收价 */
    public double preClose;
    /** 数据点; 没有数据时为null */
    public IndicatorPoint[] points;

    /**
     * 分时点
     */
    public static class IndicatorPoint {
        /** 时间, hhmm */
        public short time;
        public double price;
        public double avgPrice;
        public long volume;
        public long amount;
        public long buyVolume;
        public double value;
        public long sellVolume;
    }
}
