package com.velrodor.sdk.market.data;

/**
 * 短线精灵的一条记录 (MarketDataConverter.toTickDetails)
 */
public class KlineData {
    public short type;
    public String name;
    public int startTime;
    public int endTime;
    public float high;
    public String remark;
    public int pageNo;
    /** 价位明细; 可为null */
    public TickDetailLevel[] tickLevels;

    public static class TickDetailLevel {
        public float price;
    }
}
