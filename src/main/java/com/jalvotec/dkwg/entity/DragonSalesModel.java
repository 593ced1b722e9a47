/*
 * Holds one row of sales data: name, change, turnover and net value, with separate buy-side and
 * sell-side DragonMKTs lists and their totals.
 */
package com.jalvotec.dkwg.entity;

import java.util.List;

public class DragonSalesModel {

    public String name;
    public double chgpct;
    public double turnoverValue;
    public double netvalue;
    public List<DragonMKTs> buyDeptDetail;
    public List<DragonMKTs> sellDeptDetail;
    public double totalBuy; //买入总金额
    public double totalSell; //卖出总金额
    public double preclosePrice;//昨收
}
