/*
 * Tip record for a security: short name, ticker, description and an integer tipsType.
 */
package com.jalvotec.dkwg.entity;

/**
 * spt SP提示
 */
public class SectipsModel {

    public String secShortName;
    public String ticker;
    public String tipsDesc;
    public int tipsType;

    @Override
    public String toString() {
        // Joins the fields with no separator, and a null field becomes "null"; for example "A",
        // "1", "d" and 2 give "A1d2".
        return secShortName + ticker + tipsDesc + tipsType;
    }
}
