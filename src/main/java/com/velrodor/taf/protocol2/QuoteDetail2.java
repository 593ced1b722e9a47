/*
 * Carries one quote snapshot: its kind, name and numeric code, prices, volume and amount, several
 * bid and ask levels, flags and a remark. writeTo writes the fields under tags 1 to 21 in
 * declaration order, skipping only name and remark when they are null, so every numeric field is
 * always written. readFrom reads the same 21 tags in the same order, calling readString for the
 * two strings and passing the current value for the rest. A round trip holds only while each
 * field's tag matches in both methods.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * 带名称及代码的行情详细信息
 */
public final class QuoteDetail2 extends TafStruct {

    /**
     * 品种ID
     */
    public short kind = 0;

    /**
     * 股票名称
     */
    public String name = "";

    /**
     * 股票代码
     */
    public int code = 0;

    /**
     * 开盘价
     */
    public double open = 0;

    /**
     * 最高价
     */
    public double high = 0;

    /**
     * 最低价
     */
    public double low = 0;

    /**
     * 当前价
     */
    public double close = 0;

    /**
     * 昨收价
     */
    public double prevClose = 0;

    /**
     * 成交量或显示量
     */
    public double volume = 0;

    /**
     * 成交额
     */
    public double amount = 0;

    /**
     * 买一报价
     */
    public double bid1 = 0;

    /**
     * 卖一报价
     */
    public double ask1 = 0;

    /**
     * 买二报价
     */
    public double bid2 = 0;

    /**
     * 卖二报价
     */
    public double ask2 = 0;

    /**
     * 买三报价
     */
    public double bid3 = 0;

    /**
     * 卖三报价
     */
    public double ask3 = 0;

    /**
     * 买四报价
     */
    public double bid4 = 0;

    /**
     * 卖四报价
     */
    public double ask4 = 0;

    /**
     * 买五报价
     */
    public double bid5 = 0;

    /**
     * 标志
     */
    public int flags = 0;

    /**
     * 其他信息
     */
    public String remark = "";

    public QuoteDetail2() {
    }

    /**
     * Assigns all 21 fields by position. The bid and ask parameters alternate (bid1, ask1, bid2,
     * ...), so arguments must follow that pattern or the levels end up under the wrong tags.
     */
    public QuoteDetail2(short kind, String name, int code, double open, double high, double low, double close, double prevClose, double volume, double amount, double bid1, double ask1, double bid2, double ask2, double bid3, double ask3, double bid4, double ask4, double bid5, int flags, String remark) {
        this.kind = kind;
        this.name = name;
        this.code = code;
        this.open = open;
        this.high = high;
        this.low = low;
        this.close = close;
        this.prevClose = prevClose;
        this.volume = volume;
        this.amount = amount;
        this.bid1 = bid1;
        this.ask1 = ask1;
        this.bid2 = bid2;
        this.ask2 = ask2;
        this.bid3 = bid3;
        this.ask3 = ask3;
        this.bid4 = bid4;
        this.ask4 = ask4;
        this.bid5 = bid5;
        this.flags = flags;
        this.remark = remark;
    }

    @Override
    public void writeTo(TafOutputStream os) {
        os.writeStart(type);
        os.write(kind, 1);
        if (name != null) {
            os.writeString(name, 2);
        }
        // code is an int, written as a number at tag 3, not as a string.
        os.write(code, 3);
        os.write(open, 4);
        os.write(high, 5);
        os.write(low, 6);
        os.write(close, 7);
        os.write(prevClose, 8);
        os.write(volume, 9);
        os.write(amount, 10);
        // Tags 11 to 19 alternate bid and ask levels one by one, ending with bid5 at tag 19, and
        // flags follows at tag 20.
        os.write(bid1, 11);
        os.write(ask1, 12);
        os.write(bid2, 13);
        os.write(ask2, 14);
        os.write(bid3, 15);
        os.write(ask3, 16);
        os.write(bid4, 17);
        os.write(ask4, 18);
        os.write(bid5, 19);
        os.write(flags, 20);
        if (remark != null) {
            os.writeString(remark, 21);
        }
        os.writeEnd();
    }

    @Override
    public void readFrom(TafInputStream is) {
        is.readStart();
        kind = is.read(kind, 1, false);
        // readString takes no current value, unlike the numeric reads around it.
        name = is.readString(2, false);
        code = is.read(code, 3, false);
        open = is.read(open, 4, false);
        high = is.read(high, 5, false);
        low = is.read(low, 6, false);
        close = is.read(close, 7, false);
        prevClose = is.read(prevClose, 8, false);
        volume = is.read(volume, 9, false);
        amount = is.read(amount, 10, false);
        bid1 = is.read(bid1, 11, false);
        ask1 = is.read(ask1, 12, false);
        bid2 = is.read(bid2, 13, false);
        ask2 = is.read(ask2, 14, false);
        bid3 = is.read(bid3, 15, false);
        ask3 = is.read(ask3, 16, false);
        bid4 = is.read(bid4, 17, false);
        ask4 = is.read(ask4, 18, false);
        bid5 = is.read(bid5, 19, false);
        flags = is.read(flags, 20, false);
        // Tag 21 is the last field. readEnd must come after it, and its result becomes type.
        remark = is.readString(21, false);
        type = is.readEnd();
    }

    @Override
    public void display(StringBuilder builder, int level) {

    }
}
