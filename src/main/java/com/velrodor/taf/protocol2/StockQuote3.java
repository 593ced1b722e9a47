/*
 * Quote snapshot for one security. It holds the market, code and name, open, high, low and close
 * prices, the previous close, volume and amount, and the best bid and ask. It also carries a trade
 * count, an array of ShortStringData levels, and turnover, ratio and change. Fields map to tags 1
 * through 20 in declaration order, and tag 0 is not used. writeTo skips code, name and levels when
 * null and always writes the rest. readFrom reads all twenty tags with the flag false, passing
 * each primitive's current value to select its overload.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class StockQuote3
        extends TafStruct {
    public short market = 0;
    public String code = "";
    public String name = "";
    public double open = 0.0D;
    /**
     * status, tradeFlag and suspendFlag are bytes, written with writeByte at tags 5, 9 and 10 and
     * read through the byte overload.
     */
    public byte status = 0;
    public double high = 0.0D;
    public double low = 0.0D;
    public double close = 0.0D;
    public byte tradeFlag = 0;
    public byte suspendFlag = 0;
    public double preClose = 0.0D;
    /**
     * volume is an int while amount is a double, so tag 12 uses the int overload and tag 13 the
     * double one.
     */
    public int volume = 0;
    public double amount = 0.0D;
    public double bid = 0.0D;
    public double ask = 0.0D;
    public int tradeCount = 0;
    /**
     * levels is the only array field; readFrom decodes it at tag 17 from the DEFAULT_LEVELS
     * template.
     */
    public ShortStringData[] levels = null;
    public double turnover = 0.0D;
    public double ratio = 0.0D;
    public double change = 0.0D;

    public StockQuote3() {
    }

    public StockQuote3(short market, String code, String name, double open, byte status, double high, double low, double close, byte tradeFlag, byte suspendFlag, double preClose, int volume, double amount, double bid, double ask, int tradeCount, ShortStringData[] levels, double turnover, double ratio, double change) {
        this.market = market;
        this.code = code;
        this.name = name;
        this.open = open;
        this.status = status;
        this.high = high;
        this.low = low;
        this.close = close;
        this.tradeFlag = tradeFlag;
        this.suspendFlag = suspendFlag;
        this.preClose = preClose;
        this.volume = volume;
        this.amount = amount;
        this.bid = bid;
        this.ask = ask;
        this.tradeCount = tradeCount;
        this.levels = levels;
        this.turnover = turnover;
        this.ratio = ratio;
        this.change = change;
    }

    @Override
    public void display(StringBuilder builder, int indent) {
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.unknownFields);
        // market is a short, written unconditionally at tag 1 through the short overload.
        out.write(this.market, 1);
        if (this.code != null) {
            out.writeString(this.code, 2);
        }
        if (this.name != null) {
            out.writeString(this.name, 3);
        }
        out.write(this.open, 4);
        out.writeByte(this.status, 5);
        out.write(this.high, 6);
        out.write(this.low, 7);
        out.write(this.close, 8);
        out.writeByte(this.tradeFlag, 9);
        out.writeByte(this.suspendFlag, 10);
        out.write(this.preClose, 11);
        out.write(this.volume, 12);
        out.write(this.amount, 13);
        out.write(this.bid, 14);
        out.write(this.ask, 15);
        out.write(this.tradeCount, 16);
        if (this.levels != null) {
            out.write(this.levels, 17);
        }
        out.write(this.turnover, 18);
        out.write(this.ratio, 19);
        out.write(this.change, 20);
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.market = in.read(this.market, 1, false);
        // The two strings take no current value, so each field is set to whatever readString
        // returns for tags 2 and 3.
        this.code = in.readString(2, false);
        this.name = in.readString(3, false);
        this.open = in.read(this.open, 4, false);
        this.status = in.read(this.status, 5, false);
        this.high = in.read(this.high, 6, false);
        this.low = in.read(this.low, 7, false);
        this.close = in.read(this.close, 8, false);
        this.tradeFlag = in.read(this.tradeFlag, 9, false);
        this.suspendFlag = in.read(this.suspendFlag, 10, false);
        this.preClose = in.read(this.preClose, 11, false);
        this.volume = in.read(this.volume, 12, false);
        this.amount = in.read(this.amount, 13, false);
        this.bid = in.read(this.bid, 14, false);
        this.ask = in.read(this.ask, 15, false);
        this.tradeCount = in.read(this.tradeCount, 16, false);
        this.levels = (in.read(DEFAULT_LEVELS, 17, false));
        this.turnover = in.read(this.turnover, 18, false);
        this.ratio = in.read(this.ratio, 19, false);
        this.change = in.read(this.change, 20, false);
        // The result of endStruct is saved so the next writeTo passes it back to beginStruct.
        this.unknownFields = in.endStruct();
    }

    static ShortStringData[] DEFAULT_LEVELS = new ShortStringData[1];
    static int sequence;
    // Template element that tells the reader which type to decode
    static {
        DEFAULT_LEVELS[0] = new ShortStringData();
    }

}
