/*
 * Holds one bar of price and trade data. It has open, high, low and close as doubles, volume,
 * amount and bid and ask volumes as longs, a count, a ratio, and two long time values. writeTo and
 * readFrom each cover tags 0 through 11 with no gaps and no null checks, since every field is a
 * primitive. Each read passes the field's current value, so the field's Java type picks the
 * decoding overload.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class KlineBar
        extends TafStruct {
    public double open = 0.0D;
    public double high = 0.0D;
    /**
     * timestamp sits at tag 2 between high and low, so the tags do not follow the
     * open-high-low-close grouping. If fields are reordered, keep the field-to-tag pairs in
     * writeTo and readFrom matched.
     */
    public long timestamp = 0L;
    public double low = 0.0D;
    public double close = 0.0D;
    public long volume = 0L;
    public long amount = 0L;
    public long bidVolume = 0L;
    public long askVolume = 0L;
    /**
     * count is the only int field, so changing its type changes which write and read overloads
     * both methods call for tag 9.
     */
    public int count = 0;
    public double ratio = 0.0D;
    /**
     * time at tag 11 is a separate long from timestamp at tag 2, and both are always written.
     */
    public long time = 0L;

    public KlineBar() {
    }

    public KlineBar(double open, double high, long timestamp, double low, double close, long volume, long amount, long bidVolume, long askVolume, int count, double ratio, long time) {
        this.open = open;
        this.high = high;
        this.timestamp = timestamp;
        this.low = low;
        this.close = close;
        this.volume = volume;
        this.amount = amount;
        this.bidVolume = bidVolume;
        this.askVolume = askVolume;
        this.count = count;
        this.ratio = ratio;
        this.time = time;
    }

    @Override
    public void display(StringBuilder builder, int indent) {
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.unknownFields);
        out.write(this.open, 0);
        out.write(this.high, 1);
        out.write(this.timestamp, 2);
        out.write(this.low, 3);
        out.write(this.close, 4);
        out.write(this.volume, 5);
        out.write(this.amount, 6);
        out.write(this.bidVolume, 7);
        out.write(this.askVolume, 8);
        out.write(this.count, 9);
        out.write(this.ratio, 10);
        out.write(this.time, 11);
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.open = in.read(this.open, 0, false);
        this.high = in.read(this.high, 1, false);
        this.timestamp = in.read(this.timestamp, 2, false);
        this.low = in.read(this.low, 3, false);
        this.close = in.read(this.close, 4, false);
        this.volume = in.read(this.volume, 5, false);
        this.amount = in.read(this.amount, 6, false);
        this.bidVolume = in.read(this.bidVolume, 7, false);
        this.askVolume = in.read(this.askVolume, 8, false);
        this.count = in.read(this.count, 9, false);
        this.ratio = in.read(this.ratio, 10, false);
        this.time = in.read(this.time, 11, false);
        this.unknownFields = in.endStruct();
    }

    static int counter = 0;
}
