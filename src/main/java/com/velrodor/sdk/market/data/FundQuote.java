package com.velrodor.sdk.market.data;

/**
 * 板块条目 (MarketDataConverter.toIndexItems)
 */
public class FundQuote {
    public int id;
    public String code;
    public String label;
    public int first;
    public int third;
    public int fourth;
}
