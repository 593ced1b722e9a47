/*
 * Two ints encoded as tags 1 and 2 of a TAF struct; QuoteRequest nests it as its own tag 1.
 */
package com.velrodor.taf.protocol.quote;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class IntPairRequest extends TafStruct {

    public int first;
    public int second;

    public IntPairRequest() {
        first = 0;
        second = 0;
    }

    public IntPairRequest(int f, int s) {
        first = f;
        second = s;
    }

    @Override
    public void writeTo(TafOutputStream stream) {
        stream.beginStruct(extra);
        stream.write(first, 1);
        stream.write(second, 2);
        stream.endStruct();
    }

    @Override
    public void display(StringBuilder builder, int level) {
    }

    @Override
    public void readFrom(TafInputStream stream) {
        // Reads the tags in the order writeTo writes them. Each call receives the field's current
        // value, which the no-argument constructor sets to 0.
        stream.beginStruct();
        first = stream.read(first, 1, false);
        second = stream.read(second, 2, false);
        extra = stream.endStruct();
    }
}
