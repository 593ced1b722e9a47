/*
 * Describes one stock position held under a partner account: the holder and the security,
 * quantities, prices and profit, plus a tradability flag with a message. Every field is private
 * with a matching getter and setter, and none of them computes or checks another. Quantities are
 * split across types: stock_balance and actual_num are doubles, while frozen_num and frozen_date
 * are Strings.
 */
package com.jalvotec.dkwg.entity;

public class StockHoldedModel {

    private int id;
    private String userid;
    private String partner_account;
    private double stock_balance;
    private long create_date;
    private String code;
    private String code_name;
    private String frozen_date;
    private String frozen_num;
    private double actual_num;
    private double cost_price;
    /**
     * Explicitly starts at 0.00, the same value a double gets anyway, so an unpriced position
     * reads as zero rather than as missing.
     */
    private double last_price = 0.00;
    /**
     * profit and profit_rate are stored exactly as given and are not derived from cost_price,
     * last_price or the quantities, so updating a price leaves them unchanged until they are set
     * again.
     */
    private double profit;
    private double profit_rate;
    private String trading_market;
    /**
     * canTrade is a raw int and message is free text; the class attaches no meaning to either
     * value.
     */
    private int canTrade;
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCanTrade() {
        return canTrade;
    }

    public void setCanTrade(int canTrade) {
        this.canTrade = canTrade;
    }

    public double getProfit_rate() {
        return profit_rate;
    }

    public void setProfit_rate(double profit_rate) {
        this.profit_rate = profit_rate;
    }

    public double getActual_num() {
        return actual_num;
    }

    public void setActual_num(double actual_num) {
        this.actual_num = actual_num;
    }

    public double getLast_price() {
        return last_price;
    }

    public void setLast_price(double last_price) {
        this.last_price = last_price;
    }


    public String getTrading_market() {
        return trading_market;
    }

    public void setTrading_market(String trading_market) {
        this.trading_market = trading_market;
    }


    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }


    public String getPartner_account() {
        return partner_account;
    }

    public void setPartner_account(String partner_account) {
        this.partner_account = partner_account;
    }


    /**
     * The frozen quantity comes back as text, possibly null, and must be parsed before it is
     * compared with actual_num.
     */
    public String getFrozen_num() {
        return frozen_num;
    }

    public void setFrozen_num(String frozen_num) {
        this.frozen_num = frozen_num;
    }


    public String getCode_name() {
        return code_name;
    }

    public void setCode_name(String code_name) {
        this.code_name = code_name;
    }


    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }


    public double getStock_balance() {
        return stock_balance;
    }

    public void setStock_balance(double stock_balance) {
        this.stock_balance = stock_balance;
    }


    public String getFrozen_date() {
        return frozen_date;
    }

    public void setFrozen_date(String frozen_date) {
        this.frozen_date = frozen_date;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    public long getCreate_date() {
        return create_date;
    }

    public void setCreate_date(long create_date) {
        this.create_date = create_date;
    }


    public double getProfit() {
        return profit;
    }

    public void setProfit(double profit) {
        this.profit = profit;
    }


    public double getCost_price() {
        return cost_price;
    }

    public void setCost_price(double cost_price) {
        this.cost_price = cost_price;
    }
}
