/*
 * Serializes a quote row: a short market, two strings and eleven doubles under tags 1 to 14, in
 * the same order in writeTo and readFrom. The numbering is not shared with AccountInfo, where
 * market is tag 0. Null strings are skipped on write, and every number is always written, zero by
 * default. readFrom passes each current field value into read and assigns the result, and the
 * state from endStruct is what the next writeTo hands to beginStruct.
 */
package com.velrodor.taf.protocol2;

public final class MarketQuote extends com.velrodor.taf.wup.codec.TafStruct {
    public short market = 0;
    public String code = "";
    public String name = "";
    public double open = 0.0;
    public double high = 0.0;
    public double low = 0.0;
    public double close = 0.0;
    public double preClose = 0.0;
    public double volume = 0.0;
    public double amount = 0.0;
    public double turnover = 0.0;
    public double bid = 0.0;
    public double ask = 0.0;
    public double changeRate = 0.0;

    public MarketQuote() {
    }
    public MarketQuote(short market, String code, String name, double open, double high, double low, double close, double preClose, double volume, double amount, double turnover, double bid, double ask, double changeRate) {
        this.market = market;
        this.code = code;
        this.name = name;
        this.open = open;
        this.high = high;
        this.low = low;
        this.close = close;
        this.preClose = preClose;
        this.volume = volume;
        this.amount = amount;
        this.turnover = turnover;
        this.bid = bid;
        this.ask = ask;
        this.changeRate = changeRate;
    }
    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream output) {
        output.beginStruct(this.state);
        // market is tag 1 here, and code and name follow at tags 2 and 3.
        output.write(market, 1);
        // A null code or name leaves its tag out, and the doubles keep tags 4 to 14 either way.
        if (code != null) {
            output.writeString(code, 2);
        }
        if (name != null) {
            output.writeString(name, 3);
        }
        output.write(open, 4);
        output.write(high, 5);
        output.write(low, 6);
        output.write(close, 7);
        output.write(preClose, 8);
        output.write(volume, 9);
        output.write(amount, 10);
        output.write(turnover, 11);
        output.write(bid, 12);
        output.write(ask, 13);
        output.write(changeRate, 14);

        output.endStruct();
    }
    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream input) {
        input.beginStruct();
        market = input.read(market, 1, false);
        code = input.readString(2, false);
        name = input.readString(3, false);
        // Tags 4 to 14 map one-to-one onto open through changeRate, for example close at 7 and bid
        // at 12. Changing a number on only one side moves a value into another field.
        open = input.read(open, 4, false);
        high = input.read(high, 5, false);
        low = input.read(low, 6, false);
        close = input.read(close, 7, false);
        preClose = input.read(preClose, 8, false);
        volume = input.read(volume, 9, false);
        amount = input.read(amount, 10, false);
        turnover = input.read(turnover, 11, false);
        bid = input.read(bid, 12, false);
        ask = input.read(ask, 13, false);
        changeRate = input.read(changeRate, 14, false);
        this.state = input.endStruct();
    }
    @Override
    public void display(StringBuilder display, int level) {}
}
