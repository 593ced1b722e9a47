/*
 * Holds an IntPairRequest and six price and volume figures as tags 1 through 7 of a TAF struct:
 * four doubles, a long and a final double. The nested pair goes through readStruct with a shared
 * default prototype, while the scalar tags use plain reads.
 */
package com.velrodor.taf.protocol.quote;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class QuoteRequest extends TafStruct {

    // Prototype passed to the input stream when reading field 1.
    static IntPairRequest DEFAULT_PAIR;
    public IntPairRequest pair;
    public double open;
    public double high;
    public double low;
    public double close;
    public long volume;
    public double amount;

    public QuoteRequest() {
        // A new request has no pair, so writeTo omits tag 1 until one is assigned.
        pair = null;
        open = 0.0;
        high = 0.0;
        low = 0.0;
        close = 0.0;
        volume = 0L;
        amount = 0.0;
    }

    public QuoteRequest(IntPairRequest p, double o, double h, double l, double c, long v, double a) {
        pair = p;
        open = o;
        high = h;
        low = l;
        close = c;
        volume = v;
        amount = a;
    }

    @Override
    public void writeTo(TafOutputStream stream) {
        stream.beginStruct(extra);
        if (pair != null) {
            stream.write(pair, 1);
        }
        stream.write(open, 2);
        stream.write(high, 3);
        stream.write(low, 4);
        stream.write(close, 5);
        // volume is a long, so this picks the long overload of write, unlike the double tags
        // around it.
        stream.write(volume, 6);
        stream.write(amount, 7);
        stream.endStruct();
    }

    @Override
    public void display(StringBuilder builder, int level) {
    }

    @Override
    public void readFrom(TafInputStream stream) {
        stream.beginStruct();
        pair = stream.readStruct(DEFAULT_PAIR, 1, false);
        open = stream.read(open, 2, false);
        high = stream.read(high, 3, false);
        low = stream.read(low, 4, false);
        close = stream.read(close, 5, false);
        volume = stream.read(volume, 6, false);
        amount = stream.read(amount, 7, false);
        extra = stream.endStruct();
    }

    static {
        // One default pair, built once when the class loads, serves every readFrom call as the tag
        // 1 prototype.
        DEFAULT_PAIR = new IntPairRequest();
    }
}
