/*
 * Holds one trade record: code and description, direction, price, quantity, total, time and the
 * remaining quantity. Each field sits behind a plain getter and setter with no checks.
 */
package com.jalvotec.dkwg.entity;

public class ClinchStockItem {

    private String code;// CN1708205,
    /**
     * deal_price and deal_amount are floats, so a decimal price such as 1.02 is held as the
     * nearest binary value. Nothing recomputes the amount as price times quantity.
     */
    private float deal_price;// 1.02,
    private long deal_time;// 1504661699, // 交易时间
    /**
     * operation is free text stored as given, and no enum limits it to buy or sell.
     */
    private String operation;// 卖出/买入
    /**
     * deal_num is an int while stock_remaining_num is a long, and the two are never compared or
     * updated together here.
     */
    private int deal_num;// 1234, // 交易数量
    private String code_name;// 商品描述
    private float deal_amount;// 交易价格
    private long stock_remaining_num;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public float getDeal_price() {
        return deal_price;
    }

    public void setDeal_price(float deal_price) {
        this.deal_price = deal_price;
    }

    public long getDeal_time() {
        return deal_time;
    }

    public void setDeal_time(long deal_time) {
        this.deal_time = deal_time;
    }

    public int getDeal_num() {
        return deal_num;
    }

    public void setDeal_num(int deal_num) {
        this.deal_num = deal_num;
    }

    public String getCode_name() {
        return code_name;
    }

    public void setCode_name(String code_name) {
        this.code_name = code_name;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public float getDeal_amount() {
        return deal_amount;
    }

    public void setDeal_amount(float deal_amount) {
        this.deal_amount = deal_amount;
    }

    public long getStock_remaining_num() {
        return stock_remaining_num;
    }

    public void setStock_remaining_num(long stock_remaining_num) {
        this.stock_remaining_num = stock_remaining_num;
    }
}
