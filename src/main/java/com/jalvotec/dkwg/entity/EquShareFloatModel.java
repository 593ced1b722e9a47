/*
 * Holds one share-release row: ticker, type, share count as double and proportion of total as
 * float.
 */
package com.jalvotec.dkwg.entity;

/**
 * 个股中的限售股解禁的实体类
 */
public class EquShareFloatModel {

    public String ticker;
    public String derestrictType;
    public double floatSharesNum;
    public float propOfTotal;
    public String secShortName;


    @Override
    public String toString() {
        // Joins the five values without separators; floatSharesNum prints in double notation, so
        // 15000000 shows as 1.5E7.
        return ticker + derestrictType + floatSharesNum + secShortName + propOfTotal;
    }
}
