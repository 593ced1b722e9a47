/*
 * Plain data holder for one stock: code, market, names, timestamp, open and close prices, and its
 * price levels.
 */
package com.velrodor.common.model;

public class StockItem {

    public String code;
    public int market;
    public String name;
    public String title;
    public String subtitle;
    public long timestamp;
    public double open = 0;
    public double close = 0;
    public PriceLevel[] levels;


}
