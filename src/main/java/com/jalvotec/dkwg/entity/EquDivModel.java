/*
 * Holds one dividend plan row for a stock.
 */
package com.jalvotec.dkwg.entity;

/**
 * 个股分红送配
 */
public class EquDivModel {

    public String ticker;
    public String secShortName;
    public String date;
    public String plan;


    @Override
    public String toString() {
        // Concatenates date, plan, name and ticker with no separators; a null field prints as
        // "null".
        return date + plan + secShortName + ticker;
    }
}
