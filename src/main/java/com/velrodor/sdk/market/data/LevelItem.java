/*
 * Adds one double value to the base stock fields.
 */
package com.velrodor.sdk.market.data;

/**
 * 带数值的股票 (DataConverter.toMergedList)
 */
public class LevelItem extends BaseMarketData {
    public double value;
}
