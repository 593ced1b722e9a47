/*
 * Related stock quote with short name, ticker, setCode, current price, change percentage, a
 * suspension code, market value and themeId.
 */
package com.jalvotec.dkwg.entity;

public class RelationStock {

    public String secShortName;
    public float curPrice;
    public double changePct;
    public int suspension;
    public String tickerSymbol;
    public int setCode;
    public long marketValue;
    public int themeId;
}
