/*
 * Wraps a single double under tag 0 that is always written, reads it back the same way and keeps
 * end()'s result in unknownFields. Record3 nests three of these, and the layout matches
 * DoubleValue.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

// Double value
public final class Scalar extends TafStruct {
    public double value = 0.0;

    public Scalar() {
    }

    public Scalar(double value) {
        this.value = value;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.begin(unknownFields);
        output.write(value, 0);
        output.end();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.begin();
        value = input.read(value, 0, false);
        unknownFields = input.end();
    }

    @Override
    public void describe(StringBuilder out, int level) {
    }
}
