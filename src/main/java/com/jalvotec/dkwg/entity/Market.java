/*
 * Extends Stock with a type code string, a sub flag and an expand flag; toMarket builds one from a
 * plain Stock.
 */
package com.jalvotec.dkwg.entity;

public class Market extends Stock {

    private String typeCode;//  1：行业指数 2：概念指数
    private boolean sub; // 行业下的子概念指数
    /**
     * Starts true, so a Market made by new or by toMarket counts as expanded until
     * setExpand(false) is called.
     */
    private boolean expand = true;//展开当前指数下的子概念

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public boolean isSub() {
        return sub;
    }

    public void setSub(boolean sub) {
        this.sub = sub;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    /**
     * Copies only change, name, changePct, code, price and type from the stock. typeCode stays
     * null, sub stays false and expand stays true, and a null stock throws NullPointerException at
     * the first getter.
     */
    public static Market toMarket(Stock stock) {
        Market market = new Market();
        market.setChange(stock.getChange());
        market.setName(stock.getName());
        market.setChangePct(stock.getChangePct());
        market.setCode(stock.getCode());
        market.setPrice(stock.getPrice());
        market.setType(stock.getType());
        return market;
    }

    /**
     * Delegates to Stock.toString, so typeCode, sub and expand never appear in the output.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
