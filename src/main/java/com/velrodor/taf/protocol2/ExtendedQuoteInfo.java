/*
 * Serializes a quote record of sixteen fields at tags 0 through 15, one tag per field in
 * declaration order. writeTo omits name and market only when they are null, so empty strings are
 * still sent, and it writes every numeric field unconditionally. readFrom reads the same tags in
 * the same order, passing each primitive's current value so that Java picks the read overload
 * matching the field's type.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * 扩展报价信息
 */
public final class ExtendedQuoteInfo extends TafStruct {
    /**
     * Declared short, so the short overloads of write and read handle tag 0; changing this field's
     * type changes which overload is picked on both sides.
     */
    public short code = 0;
    public String name = "";
    public String market = "";
    public double open = 0.0;
    public double high = 0.0;
    /**
     * low, close, volume and amount are int while open and high are double, so tags 5 to 8 go
     * through the int overloads; changing one of these types changes which write and read
     * overloads handle it.
     */
    public int low = 0;
    public int close = 0;
    public int volume = 0;
    public int amount = 0;
    public int flag = 0;
    public double prevClose = 0.0;
    public double avgPrice = 0.0;
    /**
     * Inside display, its level parameter shadows this field.
     */
    public int level = 0;
    public double bidPrice = 0.0;
    public double askPrice = 0.0;
    public double turnover = 0.0;

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.beginStruct(context);
        _os.write(code, 0);
        if(null != name) _os.writeString(name, 1);
        if(null != market) _os.writeString(market, 2);
        _os.write(open, 3);
        _os.write(high, 4);
        _os.write(low, 5);
        _os.write(close, 6);
        _os.write(volume, 7);
        _os.write(amount, 8);
        _os.write(flag, 9);
        _os.write(prevClose, 10);
        _os.write(avgPrice, 11);
        _os.write(level, 12);
        _os.write(bidPrice, 13);
        _os.write(askPrice, 14);
        _os.write(turnover, 15);
        _os.endStruct();
    }

    @Override
    public void readFrom(TafInputStream _is) {
    	_is.beginStruct();
        code = _is.read(code, 0, false);
        name = _is.readString(1, false);
        market = _is.readString(2, false);
        open = _is.read(open, 3, false);
        high = _is.read(high, 4, false);
        low = _is.read(low, 5, false);
        close = _is.read(close, 6, false);
        volume = _is.read(volume, 7, false);
        amount = _is.read(amount, 8, false);
        flag = _is.read(flag, 9, false);
        prevClose = _is.read(prevClose, 10, false);
        avgPrice = _is.read(avgPrice, 11, false);
        level = _is.read(level, 12, false);
        bidPrice = _is.read(bidPrice, 13, false);
        askPrice = _is.read(askPrice, 14, false);
        turnover = _is.read(turnover, 15, false);
        context = _is.endStruct();
    }

    public ExtendedQuoteInfo() {
    }

    public ExtendedQuoteInfo(short code, String name, String market, double open, double high, int low, int close, int volume, int amount, int flag, double prevClose, double avgPrice, int level, double bidPrice, double askPrice, double turnover) {
        this.code = code;
        this.name = name;
        this.market = market;
        this.open = open;
        this.high = high;
        this.low = low;
        this.close = close;
        this.volume = volume;
        this.amount = amount;
        this.flag = flag;
        this.prevClose = prevClose;
        this.avgPrice = avgPrice;
        this.level = level;
        this.bidPrice = bidPrice;
        this.askPrice = askPrice;
        this.turnover = turnover;
    }

	@Override
	public void display(StringBuilder builder, int level) {
	}
}
