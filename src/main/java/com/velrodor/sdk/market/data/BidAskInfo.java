/*
 * Holds the buy and sell levels of a quote as two arrays, each level carrying a price, a volume
 * and a bigVolume.
 */
package com.velrodor.sdk.market.data;

/**
 * 买卖盘
 */
public class BidAskInfo {
    /** 买盘; 可为null */
    public BidAskLevel[] buyList;
    /** 卖盘; 可为null */
    public BidAskLevel[] sellList;

    public static class BidAskLevel {
        public double price;
        public long volume;
        public long bigVolume;
    }
}
