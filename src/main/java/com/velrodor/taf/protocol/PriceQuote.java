/*
 * Carries one price quote: a type, name, code and level, five float price values, a label, an
 * array of PriceTick entries and two trailing ints. writeTo emits these under tags 1 through 13 in
 * declaration order, and readFrom reads the identical sequence with every field marked not
 * required. Only the two strings and the tick array are checked for null; every numeric field is
 * written unconditionally. Unknown tags read from the stream are held in unknownFields and written
 * back by the next writeTo.
 */
package com.velrodor.taf.protocol;

/**
  * 价格
  */
public final class PriceQuote extends com.velrodor.taf.wup.codec.TafStruct
{
    static int defaultValue;
    public short type = 0;
    public String name = "";
    public int code = 0;
    public int level = 0;
    public float price = 0.0F;
    public float high = 0.0F;
    public float low = 0.0F;
    public float open = 0.0F;
    public float close = 0.0F;
    public String label = "";
    public com.velrodor.taf.protocol.quote.PriceTick[] items = null;
    public int flags = 0;
    public int extra = 0;

    public PriceQuote()
    {
    }

    public PriceQuote(short type, String name, int code, int level, float price, float high, float low, float open, float close, String label, com.velrodor.taf.protocol.quote.PriceTick[] items, int flags, int extra)
    {
        this.type = type;
        this.name = name;
        this.code = code;
        this.level = level;
        this.price = price;
        this.high = high;
        this.low = low;
        this.open = open;
        this.close = close;
        this.label = label;
        this.items = items;
        this.flags = flags;
        this.extra = extra;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream _os)
    {
        _os.begin(unknownFields);
        _os.write(this.type, 1);
        if (null != this.name) {
            _os.writeString(this.name, 2);
        }
        _os.write(this.code, 3);
        _os.write(this.level, 4);
        // The five prices go through the float overload of write, chosen by the Java argument
        // type, under consecutive tags 5 to 9.
        _os.write(this.price, 5);
        _os.write(this.high, 6);
        _os.write(this.low, 7);
        _os.write(this.open, 8);
        _os.write(this.close, 9);
        if (null != this.label) {
            _os.writeString(this.label, 10);
        }
        // A null tick array is omitted, while an empty non-null array still reaches the stream
        // under tag 11.
        if (null != this.items) {
            _os.write(this.items, 11);
        }
        _os.write(this.flags, 12);
        _os.write(this.extra, 13);
        _os.end();
    }

    /**
     * One shared array holding a single default PriceTick, filled in the static block and passed
     * to read for tag 11; it belongs to the class, not to any instance.
     */
    static com.velrodor.taf.protocol.quote.PriceTick[] defaultRecords = new com.velrodor.taf.protocol.quote.PriceTick[1];
    static {
        {
            defaultRecords[0] = new com.velrodor.taf.protocol.quote.PriceTick();
        }
    }
    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream _is)
    {
        _is.begin();
        this.type = _is.read(this.type, 1, false);
        this.name = _is.readString(2, false);
        this.code = _is.read(this.code, 3, false);
        this.level = _is.read(this.level, 4, false);
        this.price = _is.read(this.price, 5, false);
        this.high = _is.read(this.high, 6, false);
        this.low = _is.read(this.low, 7, false);
        this.open = _is.read(this.open, 8, false);
        this.close = _is.read(this.close, 9, false);
        this.label = _is.readString(10, false);
        // Unlike the primitive reads, this call is given the shared defaultRecords rather than the
        // current items, and its result replaces the items reference.
        this.items = _is.read(defaultRecords, 11, false);
        this.flags = _is.read(this.flags, 12, false);
        this.extra = _is.read(this.extra, 13, false);
        unknownFields = _is.end();
    }

    @Override
    public void display(StringBuilder _os, int _level ) {
    }
}
