/*
 * A mutable, Serializable bean for one security's quote, filled by a parser or through its
 * setters. TradeUpDown extends it and adds board fields. The numeric fields are doubles with no
 * range checks. The only logic is isSuspension, which turns the int flag into a boolean, and the
 * -1 default for type.
 */
package com.jalvotec.dkwg.entity;

import java.io.Serializable;

/**
 * A quoted security (stock, index or fund): code, name, market type (-1 while unknown) and its
 * latest figures; suspension is 1 while trading is suspended.
 */
public class Stock implements Serializable {

    /**
     * Code and name are independent strings; nothing validates their format or ties them together.
     */
    private String code;
    private String name;
    /**
     * Starts at -1 so a type that was never supplied can be told apart from a real market type; a
     * parser or setType replaces it.
     */
    private int type = -1;
    /**
     * Price fields default to 0.0, so a missing value cannot be told apart from a real zero.
     * Screens that divide by closePrice, for example, must check for 0 themselves.
     */
    private double price;
    private double closePrice;
    private double openPrice;
    private double highPrice;
    private double lowPrice;
    /**
     * change and changePct are stored as delivered; neither is derived from the prices here, so
     * they can disagree with price and closePrice.
     */
    private double change;
    private double changePct;
    private double swing;
    /**
     * Volume and turnover figures are doubles, not longs, so very large counts keep their
     * magnitude but may lose exact units.
     */
    private double volumn;
    private double volumnPrice;
    private double circulationValue;
    private double turnoverRate;
    /**
     * The date and time of the latest quote are separate strings, as delivered, and are not
     * parsed.
     */
    private String lastDate;
    private String lastTime;
    /**
     * An int flag read through isSuspension: only the value 1 means suspended.
     */
    private int suspension;
    /**
     * Null when the source has no industry data, so callers must check before reading trade or
     * tradeRate.
     */
    private IndustryInfo industryInfo;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getClosePrice() {
        return closePrice;
    }

    public void setClosePrice(double closePrice) {
        this.closePrice = closePrice;
    }

    public double getOpenPrice() {
        return openPrice;
    }

    public void setOpenPrice(double openPrice) {
        this.openPrice = openPrice;
    }

    public double getHighPrice() {
        return highPrice;
    }

    public void setHighPrice(double highPrice) {
        this.highPrice = highPrice;
    }

    public double getLowPrice() {
        return lowPrice;
    }

    public void setLowPrice(double lowPrice) {
        this.lowPrice = lowPrice;
    }

    public double getChange() {
        return change;
    }

    public void setChange(double change) {
        this.change = change;
    }

    public double getChangePct() {
        return changePct;
    }

    public void setChangePct(double changePct) {
        this.changePct = changePct;
    }

    public double getSwing() {
        return swing;
    }

    public void setSwing(double swing) {
        this.swing = swing;
    }

    public double getVolumn() {
        return volumn;
    }

    public void setVolumn(double volumn) {
        this.volumn = volumn;
    }

    public double getVolumnPrice() {
        return volumnPrice;
    }

    public void setVolumnPrice(double volumnPrice) {
        this.volumnPrice = volumnPrice;
    }

    public double getCirculationValue() {
        return circulationValue;
    }

    public void setCirculationValue(double circulationValue) {
        this.circulationValue = circulationValue;
    }

    public double getTurnoverRate() {
        return turnoverRate;
    }

    public void setTurnoverRate(double turnoverRate) {
        this.turnoverRate = turnoverRate;
    }

    public String getLastDate() {
        return lastDate;
    }

    public void setLastDate(String lastDate) {
        this.lastDate = lastDate;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public int getSuspension() {
        return suspension;
    }

    public void setSuspension(int suspension) {
        this.suspension = suspension;
    }

    public IndustryInfo getIndustryInfo() {
        return industryInfo;
    }

    public void setIndustryInfo(IndustryInfo industryInfo) {
        this.industryInfo = industryInfo;
    }

    /**
     * Exactly 1 gives true. 0, the default, and any other value such as 2 give false.
     */
    public boolean isSuspension() {
        return suspension == 1;
    }

    /** The industry the stock belongs to, with that industry's change rate. */
    public static class IndustryInfo implements Serializable {
        /**
         * IndustryInfo is Serializable because Stock holds it in a field. Its fields have only
         * getters, so only a parser fills them.
         */
        private String trade;
        private String tradeTypeId;
        /**
         * The industry's change rate, separate from the stock's own changePct.
         */
        private double tradeRate;

        public String getTrade() {
            return trade;
        }

        public String getTradeTypeId() {
            return tradeTypeId;
        }

        public double getTradeRate() {
            return tradeRate;
        }
    }
}
