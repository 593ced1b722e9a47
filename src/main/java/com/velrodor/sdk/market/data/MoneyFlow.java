package com.velrodor.sdk.market.data;

/**
 * 资金流向点 (DataConverter.toMoneyFlowList)
 */
public class MoneyFlow {
    /**
     * flag 1 marks the buy queue and 2 the sell queue; other values match neither. items may be
     * null, and each level holds one order's volume.
     */
    public long timestamp;
    public double price;
    public long volume;
    public long amount;
    /** 买卖方向: 1 buy queue, 2 sell queue (OrderQueueFragment) */
    public byte flag;
    /** 委托笔数 of the queue (OrderQueueFragment) */
    public long count;
    /** 各级别; 可为null */
    public MoneyFlowLevel[] items;

    public static class MoneyFlowLevel {
        /** 委托量 of one order in the queue (MarketStockOrderQueueView shows it in the order's cell) */
        public long volume;
        /** 级别类型 */
        public int type;
    }
}
