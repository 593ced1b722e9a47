/*
 * Groups a header quote, a main quote and a list of member quotes.
 */
package com.velrodor.sdk.market.data;

import java.util.List;

/**
 * 题材异动: 题材, 代表股票及成员
 */
public class QuoteBundle {
    public StockQuote header;
    public StockQuote quote;
    public List<StockQuote> members;
}
