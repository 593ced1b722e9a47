/*
 * Holds one simulated trading account's cash, frozen funds, stock value, trade count and income
 * figures behind plain accessors. Amounts are doubles, but total_income_rate and totalPosition are
 * Strings, so callers must parse those two before doing arithmetic with them. No setter recomputes
 * another field, so total_assets keeps whatever was last set even after available_amount or
 * stock_value changes.
 */
package com.jalvotec.dkwg.entity;

public class SimulateTradeAccountInfo {

    /**
     * Primitive fields default to 0, and the two String fields stay null until they are set.
     */
    private long id;//主键id
    private double available_amount;//可用现金
    private double freezing_amount;//账户冻结金额总和
    private double stock_value;//账户已有股票市值
    private int month_trading_num;//本月交易笔数
    private double total_assets;//总资产
    /**
     * day_income, week_income, month_income and total_income are independent values; none of them
     * is summed from the others here.
     */
    private double day_income;//日收益
    private double week_income;//周收益
    private double month_income;//月收益
    private double total_income;//总收益
    private String total_income_rate;//总收益率
    private String totalPosition;//总仓位

    /**
     * Returns the position as stored text, possibly null; unlike the neighbouring figures, it is
     * not numeric.
     */
    public String getTotalPosition() {
        return totalPosition;
    }

    public void setTotalPosition(String totalPosition) {
        this.totalPosition = totalPosition;
    }

    public String getTotal_income_rate() {
        return total_income_rate;
    }

    public void setTotal_income_rate(String total_income_rate) {
        this.total_income_rate = total_income_rate;
    }

    public double getDay_income() {
        return day_income;
    }

    public void setDay_income(double day_income) {
        this.day_income = day_income;
    }

    public double getTotal_income() {
        return total_income;
    }

    public void setTotal_income(double total_income) {
        this.total_income = total_income;
    }

    public double getTotal_assets() {
        return total_assets;
    }

    public void setTotal_assets(double total_assets) {
        this.total_assets = total_assets;
    }

    public double getMonth_income() {
        return month_income;
    }

    public void setMonth_income(double month_income) {
        this.month_income = month_income;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public double getAvailable_amount() {
        return available_amount;
    }

    public void setAvailable_amount(double available_amount) {
        this.available_amount = available_amount;
    }

    public double getWeek_income() {
        return week_income;
    }

    public void setWeek_income(double week_income) {
        this.week_income = week_income;
    }

    public double getFreezing_amount() {
        return freezing_amount;
    }

    public void setFreezing_amount(double freezing_amount) {
        this.freezing_amount = freezing_amount;
    }

    /**
     * Month trade count as an int; nothing here resets it when the month changes.
     */
    public int getMonth_trading_num() {
        return month_trading_num;
    }

    public void setMonth_trading_num(int month_trading_num) {
        this.month_trading_num = month_trading_num;
    }

    public double getStock_value() {
        return stock_value;
    }

    public void setStock_value(double stock_value) {
        this.stock_value = stock_value;
    }
}
