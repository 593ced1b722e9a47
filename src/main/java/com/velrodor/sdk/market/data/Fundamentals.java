/*
 * Holds only two values: a long key and an int rangeCode.
 */
package com.velrodor.sdk.market.data;

/**
 * 价格限制 (DataConverter.toPriceLimit)
 */
public class Fundamentals {
    public long key;
    public int rangeCode;
}
