/*
 * Holds a short market, code and name strings, an int status and three doubles. These are followed
 * by four QuoteDoubles structs, a byte flag, two more QuoteDoubles, a ByteIntPair and a
 * KeyValuePair, on tags 0 through 15. writeTo always emits the numbers and the byte, and skips the
 * two strings and each nested struct when it is null. readFrom reads the same sixteen tags in
 * order with the last argument false and decodes each nested struct through its own static
 * prototype. StockSnapshotList carries arrays of this type.
 */
package com.velrodor.taf.protocol2;

public final class StockInfo
    extends com.velrodor.taf.wup.codec.TafStruct
{
    /**
     * All eight nested structs default to null and the strings to empty, so a default instance
     * writes only tags 0 to 6 and tag 11.
     */
    public StockInfo()
    {
        market = 0;
        code = "";
        name = "";
        status = 0;
        preClose = 0.0D;
        high = 0.0D;
        low = 0.0D;
        buyOne = null;
        buyTwo = null;
        sellOne = null;
        sellTwo = null;
        flag = 0;
        extraA = null;
        extraB = null;
        kline = null;
        trade = null;
    }

    /**
     * The nested structs are stored by reference, so a caller that changes one after construction
     * changes what writeTo later emits.
     */
    public StockInfo(short market, String code, String name, int status, double preClose, double high, double low, QuoteDoubles buyOne, QuoteDoubles buyTwo, 
            QuoteDoubles sellOne, QuoteDoubles sellTwo, byte flag, QuoteDoubles extraA, QuoteDoubles extraB, ByteIntPair kline, 
            KeyValuePair trade)
    {
        this.market = 0;
        this.code = "";
        this.name = "";
        this.status = 0;
        this.preClose = 0.0D;
        this.high = 0.0D;
        this.low = 0.0D;
        this.buyOne = null;
        this.buyTwo = null;
        this.sellOne = null;
        this.sellTwo = null;
        this.flag = 0;
        this.extraA = null;
        this.extraB = null;
        this.kline = null;
        this.trade = null;
        this.market = market;
        this.code = code;
        this.name = name;
        this.status = status;
        this.preClose = preClose;
        this.high = high;
        this.low = low;
        this.buyOne = buyOne;
        this.buyTwo = buyTwo;
        this.sellOne = sellOne;
        this.sellTwo = sellTwo;
        this.flag = flag;
        this.extraA = extraA;
        this.extraB = extraB;
        this.kline = kline;
        this.trade = trade;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream out)
    {
        out.beginStruct(mark);
        out.write(market, 0);
        if(code != null)
            out.writeString(code, 1);
        if(name != null)
            out.writeString(name, 2);
        out.write(status, 3);
        out.write(preClose, 4);
        out.write(high, 5);
        out.write(low, 6);
        if(buyOne != null)
            out.write(buyOne, 7);
        if(buyTwo != null)
            out.write(buyTwo, 8);
        if(sellOne != null)
            out.write(sellOne, 9);
        if(sellTwo != null)
            out.write(sellTwo, 10);
        // The byte is written with writeByte rather than the overloaded write. readFrom reads it
        // back on tag 11 through the byte overload that flag's current value selects.
        out.writeByte(flag, 11);
        if(extraA != null)
            out.write(extraA, 12);
        if(extraB != null)
            out.write(extraB, 13);
        if(kline != null)
            out.write(kline, 14);
        if(trade != null)
            out.write(trade, 15);
        out.endStruct();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream in)
    {
        in.beginStruct();
        market = in.read(market, 0, false);
        code = in.readString(1, false);
        name = in.readString(2, false);
        status = in.read(status, 3, false);
        preClose = in.read(preClose, 4, false);
        high = in.read(high, 5, false);
        low = in.read(low, 6, false);
        // Tags 7 to 10 are decoded in the same order they were written, each through its own
        // static QuoteDoubles prototype.
        buyOne = in.readStruct(cache_buyOneDefault_BE, 7, false);
        buyTwo = in.readStruct(cache_buyTwoDefault_BE, 8, false);
        sellOne = in.readStruct(cache_sellOneDefault_BE, 9, false);
        sellTwo = in.readStruct(cache_sellTwoDefault_BE, 10, false);
        flag = in.read(flag, 11, false);
        extraA = in.readStruct(cache_extraADefault_BE, 12, false);
        extraB = in.readStruct(cache_extraBDefault_BE, 13, false);
        kline = in.readStruct(cache_klineDefault_BE, 14, false);
        trade = in.readStruct(cache_tradeDefault_BE, 15, false);
        mark = in.endStruct();
    }

    @Override
    public void appendTo(StringBuilder builder, int level)
    {
    }

    public short market;
    public String code;
    public String name;
    public int status;
    public double preClose;
    public double high;
    public double low;
    public QuoteDoubles buyOne;
    public QuoteDoubles buyTwo;
    public QuoteDoubles sellOne;
    public QuoteDoubles sellTwo;
    public byte flag;
    public QuoteDoubles extraA;
    public QuoteDoubles extraB;
    public ByteIntPair kline;
    public KeyValuePair trade;
    // Prototype values the reader uses to decode the fields.
    static QuoteDoubles cache_buyOneDefault_BE = new QuoteDoubles();
    static QuoteDoubles cache_buyTwoDefault_BE = new QuoteDoubles();
    static QuoteDoubles cache_sellOneDefault_BE = new QuoteDoubles();
    static QuoteDoubles cache_sellTwoDefault_BE = new QuoteDoubles();
    static QuoteDoubles cache_extraADefault_BE = new QuoteDoubles();
    static QuoteDoubles cache_extraBDefault_BE = new QuoteDoubles();
    /**
     * kline and trade use prototypes of their own types, ByteIntPair and KeyValuePair.
     */
    static ByteIntPair cache_klineDefault_BE = new ByteIntPair();
    static KeyValuePair cache_tradeDefault_BE = new KeyValuePair();
}
