/*
 * Holds a long timestamp, three longs named open, high and low, and a double amount as a tagged
 * struct on tags 1 to 5. All five fields are primitives, so writeTo always emits every tag, and
 * readFrom reads them back under the same tags.
 */
package com.velrodor.taf.protocol2;

public final class PriceBar
    extends com.velrodor.taf.wup.codec.TafStruct
{
    public PriceBar()
    {
        timestamp = 0L;
        open = 0L;
        high = 0L;
        low = 0L;
        amount = 0.0D;
    }

    public PriceBar(long timestamp, long open, long high, long low, double amount)
    {
        this.timestamp = 0L;
        this.open = 0L;
        this.high = 0L;
        this.low = 0L;
        this.amount = 0.0D;
        this.timestamp = timestamp;
        this.open = open;
        this.high = high;
        this.low = low;
        this.amount = amount;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream out)
    {
        out.beginStruct(mark);
        out.write(timestamp, 1);
        out.write(open, 2);
        out.write(high, 3);
        out.write(low, 4);
        out.write(amount, 5);
        out.endStruct();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream in)
    {
        in.beginStruct();
        // Each read passes the field's current value, so Java picks the long or double overload
        // that matches the field.
        timestamp = in.read(timestamp, 1, false);
        open = in.read(open, 2, false);
        high = in.read(high, 3, false);
        low = in.read(low, 4, false);
        amount = in.read(amount, 5, false);
        mark = in.endStruct();
    }

    @Override
    public void appendTo(StringBuilder builder, int level)
    {
    }

    public long timestamp;
    public long open;
    public long high;
    public long low;
    public double amount;
}
