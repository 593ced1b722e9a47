/*
 * Pairs one time value with three FinanceStats groups of inflows and outflows.
 */
package com.velrodor.sdk.market.data;

/**
 * DDE资金数据: 一个时间点的三组资金流向
 */
public class DdeItem {
    /** 时间 */
    public int time;
    public FinanceStats firstStats;
    public FinanceStats secondStats;
    public FinanceStats thirdStats;
}
