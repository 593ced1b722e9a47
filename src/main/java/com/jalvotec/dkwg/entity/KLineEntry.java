/*
 * Public-field record for one price bar: code and datetime text plus eight double price, change
 * and volume figures that default to 0.0.
 */
package com.jalvotec.dkwg.entity;

public class KLineEntry {
    public String code;
    public String datetime;
    public double yestodayClosePrice;
    public double closePrice;
    public double openPrice;
    public double lowPrice;
    public double heightPrice;
    public double chgPct;
    public double volumn;
    public double volPrice;
}
