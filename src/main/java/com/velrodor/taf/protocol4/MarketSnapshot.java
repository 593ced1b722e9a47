/*
 * Encodes one snapshot of eight tagged fields: timestamp and volume as longs at tags 0 and 1, four
 * floats at tags 2 to 5, a trade count at tag 6 and a nested LabeledValue at tag 7. Every
 * primitive is written unconditionally, and only the nested label is skipped when null. readFrom
 * reads all eight with the flag false, using the static sample label for the type at tag 7.
 */
package com.velrodor.taf.protocol4;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class MarketSnapshot extends TafStruct {
    public long timestamp;
    public long volume;
    public float open;
    public float high;
    public float low;
    public float close;
    public int trades;
    /**
     * Filled by the static block at the end of the class; Java runs static initializers when the
     * class is initialized, before readFrom can run, so the block's place in the file has no
     * effect.
     */
    static LabeledValue defaultLabel;
    public LabeledValue label;

    public MarketSnapshot() {
        this.timestamp = 0L;
        this.volume = 0L;
        this.open = 0.0f;
        this.high = 0.0f;
        this.low = 0.0f;
        this.close = 0.0f;
        this.trades = 0;
        this.label = null;
    }

    /**
     * Copies all eight arguments; a null label is allowed and just drops tag 7 from the encoded
     * form.
     */
    public MarketSnapshot(final long timestamp, final long volume, final float open, final float high, final float low, final float close, final int trades, final LabeledValue label) {
        this.timestamp = 0L;
        this.volume = 0L;
        this.open = 0.0f;
        this.high = 0.0f;
        this.low = 0.0f;
        this.close = 0.0f;
        this.trades = 0;
        this.label = null;
        this.timestamp = timestamp;
        this.volume = volume;
        this.open = open;
        this.high = high;
        this.low = low;
        this.close = close;
        this.trades = trades;
        this.label = label;
    }

    @Override
    public void writeTo(final TafOutputStream ostream) {
        ostream.beginStruct(this.structState);
        ostream.write(this.timestamp, 0);
        ostream.write(this.volume, 1);
        ostream.write(this.open, 2);
        ostream.write(this.high, 3);
        ostream.write(this.low, 4);
        ostream.write(this.close, 5);
        ostream.write(this.trades, 6);
        // Example: with label null, writeTo emits tags 0 through 6 and ends the struct without tag
        // 7.
        if (this.label != null) {
            ostream.write(this.label, 7);
        }
        ostream.endStruct();
    }

    @Override
    public void readFrom(final TafInputStream istream) {
        istream.beginStruct();
        this.timestamp = istream.read(this.timestamp, 0, false);
        this.volume = istream.read(this.volume, 1, false);
        this.open = istream.read(this.open, 2, false);
        this.high = istream.read(this.high, 3, false);
        this.low = istream.read(this.low, 4, false);
        this.close = istream.read(this.close, 5, false);
        this.trades = istream.read(this.trades, 6, false);
        // The sample fixes the type for tag 7, and the returned object replaces whatever label the
        // field held before.
        this.label = istream.readStruct(MarketSnapshot.defaultLabel, 7, false);
        this.structState = istream.endStruct();
    }

    @Override
    public void display(final StringBuilder sbuffer, final int level) {
    }

    // Sample value that gives the decoder the field type.
    static {
        MarketSnapshot.defaultLabel = new LabeledValue();
    }
}
