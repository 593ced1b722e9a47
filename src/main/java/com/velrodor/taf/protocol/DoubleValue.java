/*
 * Holds one double under tag 0. writeTo always emits it, and readFrom reads it back and stores
 * end()'s result in unknownFields for the next write. It is the element type of DoubleValueList
 * and has the same layout as Scalar.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

// Double value
public final class DoubleValue extends TafStruct {
    public double value = 0.0;

    public DoubleValue() {
    }

    public DoubleValue(double value) {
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
