package com.jalvotec.dkwg.entity;

/**
 * An industry or concept board with its change and its leading stock (the Stock fields): board
 * name, board type id, board change rate; tag is a mark the screens put on it (not parsed).
 */
public class TradeUpDown extends Stock {

    private String trade;
    private String tradeTypeId;
    private double tradeRate;
    private double changeRate;
    /**
     * transient keeps the tag out of Java serialization, so it is null after a TradeUpDown is
     * serialized and read back.
     */
    private transient Object tag;

    public String getTrade() {
        return trade;
    }

    public String getTradeTypeId() {
        return tradeTypeId;
    }

    public double getTradeRate() {
        return tradeRate;
    }

    public double getChangeRate() {
        return changeRate;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
