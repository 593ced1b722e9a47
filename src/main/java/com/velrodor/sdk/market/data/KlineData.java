package com.velrodor.sdk.market.data;

/**
 * 短线精灵的一条记录 (MarketDataConverter.toTickDetails)
 */
public class KlineData {
    public short type;
    public String name;
    public int startTime;
    public int endTime;
    /**
     * high is a float, while ratio on the row is a double.
     */
    public float high;
    public String remark;
    public int pageNo;
    /** 价位明细; 可为null */
    public TickDetailLevel[] tickLevels;
    /** 题材异动的涨幅 (subject-change row) */
    public double ratio;
    /** 代码, opened as a stock with market on a click on the subject-change row */
    public String code;
    /** 市场 (set code) of code */
    public int market;
    /** 题材的领涨股票 {name, ratio}; 可为null (subject-change row shows the first two) */
    public ChangeStock[] stocks;

    /**
     * Holds only a price; tickLevels may be null, so check it before reading any level.
     */
    public static class TickDetailLevel {
        public float price;
    }

    public static class ChangeStock {
        /** 股票名称 */
        public String name;
        /** 涨幅 */
        public double ratio;
    }
}
