package com.velrodor.sdk.market.data;

/**
 * 资金流向点 (DataConverter.toMoneyFlowList)
 */
public class MoneyFlow2 {
    public long timestamp;
    public double price;
    public long volume;
    public long amount;
    public byte flag;
    /** 各级别; 可为null */
    public MoneyFlowLevel[] items;

    public static class MoneyFlowLevel {
        /** 开始时间 */
        public long startTime;
        /** 级别类型 */
        public int type;
    }
}
