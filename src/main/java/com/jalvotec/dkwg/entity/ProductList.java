/*
 * Flat record for one product list entry: id, stock code and name, a siloType with its reason, and
 * a proposeTime.
 */
package com.jalvotec.dkwg.entity;

public class ProductList {

    public String id;
    public String siloReason;
    public int siloType;
    public long proposeTime;
    public String stockCode;
    public String stockName;
}
