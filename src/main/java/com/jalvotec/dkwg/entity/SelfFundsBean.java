/*
 * Holds one stock's price move and main-capital flow figures as plain mutable values, with no
 * persistence annotations. Each field is set and read on its own through its accessor pair, and
 * nothing is derived or validated. Unlike SelfStock, which keeps only 3-day and 5-day inflow
 * figures, it also carries 10-day figures.
 */
package com.jalvotec.dkwg.entity;

public class SelfFundsBean {

    /**
     * All numeric fields are primitive doubles that default to 0.0, so a figure that was never set
     * reads the same as a real zero.
     */
    private double changePct;

    private double latestPrice;

    /**
     * mainNetInflow is an amount and mainNetPct is its share. The netInflowN and netPctN fields
     * below repeat that amount-and-share pairing for the 3, 5 and 10 windows, declared with 10
     * first.
     */
    private double mainNetInflow;

    private double mainNetPct;

    private double netInflow10;

    private double netInflow3;

    private double netInflow5;

    private double netPct10;

    private double netPct3;

    private double netPct5;

    //股票代码
    private String stockCode;
    //股票名称
    private String stockName;


    public double getChangePct() {
        return changePct;
    }

    public void setChangePct(double changePct) {
        this.changePct = changePct;
    }

    public double getLatestPrice() {
        return latestPrice;
    }

    public void setLatestPrice(double latestPrice) {
        this.latestPrice = latestPrice;
    }

    public double getMainNetInflow() {
        return mainNetInflow;
    }

    public void setMainNetInflow(double mainNetInflow) {
        this.mainNetInflow = mainNetInflow;
    }

    public double getMainNetPct() {
        return mainNetPct;
    }

    public void setMainNetPct(double mainNetPct) {
        this.mainNetPct = mainNetPct;
    }

    public double getNetInflow10() {
        return netInflow10;
    }

    public void setNetInflow10(double netInflow10) {
        this.netInflow10 = netInflow10;
    }

    public double getNetInflow3() {
        return netInflow3;
    }

    public void setNetInflow3(double netInflow3) {
        this.netInflow3 = netInflow3;
    }

    public double getNetInflow5() {
        return netInflow5;
    }

    public void setNetInflow5(double netInflow5) {
        this.netInflow5 = netInflow5;
    }

    public double getNetPct10() {
        return netPct10;
    }

    public void setNetPct10(double netPct10) {
        this.netPct10 = netPct10;
    }

    public double getNetPct3() {
        return netPct3;
    }

    public void setNetPct3(double netPct3) {
        this.netPct3 = netPct3;
    }

    public double getNetPct5() {
        return netPct5;
    }

    public void setNetPct5(double netPct5) {
        this.netPct5 = netPct5;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }
}
