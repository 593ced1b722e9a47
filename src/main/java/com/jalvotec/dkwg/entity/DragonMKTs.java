/*
 * Holds one ranked entry's buy and sell amounts and proportions, all as doubles.
 */
package com.jalvotec.dkwg.entity;

public class DragonMKTs {
    public String sales;
    public int rank;
    public double buyVal; //买入总金额
    public double sellVal; //卖出总金额
    public double buyPro; //买入金额占成交总额比
    public double sellPro; //卖出总金额占成交总额比
}
