/*
 * Holds one stock's issue data: ticker, name, issued share count as long, issue price as float and
 * list date.
 */
package com.jalvotec.dkwg.entity;

/**
 * 个股中的次新股权限对象
 */
public class EquspoModel {

    public String ticker;
    public String secShortName;
    public long issueShares;
    public float issuePrice;
    public String listDate;


    @Override
    public String toString() {
        return issuePrice + listDate + secShortName + ticker + issuePrice;
    }
}
