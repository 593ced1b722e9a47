/*
 * Holds one price alert for a stock: upper and lower price limits as doubles and rise and fall
 * rates as Strings, with equality defined by stock code alone.
 */
package com.jalvotec.dkwg.entity;

public class StockWarnItem {

    private int id;
    private String stock_name;
    private String stock_code;
    private double higher_price;
    private double less_price;
    private String rise_Rate;
    private String fall_Rate;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStock_name() {
        return stock_name;
    }

    public void setStock_name(String stock_name) {
        this.stock_name = stock_name;
    }

    public String getStock_code() {
        return stock_code;
    }

    public void setStock_code(String stock_code) {
        this.stock_code = stock_code;
    }

    public double getHigher_price() {
        return higher_price;
    }

    public void setHigher_price(double higher_price) {
        this.higher_price = higher_price;
    }

    public double getLess_price() {
        return less_price;
    }

    public void setLess_price(double less_price) {
        this.less_price = less_price;
    }

    public String getRise_Rate() {
        return rise_Rate;
    }

    public void setRise_Rate(String rise_Rate) {
        this.rise_Rate = rise_Rate;
    }

    public String getFall_Rate() {
        return fall_Rate;
    }

    public void setFall_Rate(String fall_Rate) {
        this.fall_Rate = fall_Rate;
    }


    /**
     * Two alerts count as equal whenever their stock codes match, even if their ids or limits
     * differ, so list lookups treat all alerts for one code as the same item.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof StockWarnItem) {
            StockWarnItem info = (StockWarnItem) obj;
            // Calls equals on this object's code, so a null stock_code here throws
            // NullPointerException, while a null code on the other object just gives false.
            return this.getStock_code().equals(info.getStock_code());
        } else {
            return false;
        }
    }
}
