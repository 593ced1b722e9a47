/*
 * Eight doubles giving the inflow and outflow for each of four order sizes. No net or total is
 * stored, so readers must subtract the pairs themselves.
 */
package com.velrodor.sdk.market.data;

/**
 * 资金流向: 超大单、大单、中单、小单的流入和流出
 */
public class FinanceStats {
    public double superLargeInflow;
    public double superLargeOutflow;
    public double largeInflow;
    public double largeOutflow;
    public double mediumInflow;
    public double mediumOutflow;
    public double smallInflow;
    public double smallOutflow;
}
