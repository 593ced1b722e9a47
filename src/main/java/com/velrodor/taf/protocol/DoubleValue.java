package com.velrodor.taf.protocol;

import com.velrodor.taf.codec.io.BaseStruct;
import com.velrodor.taf.codec.io.StructReader;
import com.velrodor.taf.codec.io.StructWriter;

// Double value
public final class DoubleValue extends BaseStruct {
    /**
     * A single double at tag 0, laid out the same way as Scalar.
     */
    public double value = 0.0;

    public DoubleValue() {
    }

    public DoubleValue(double value) {
        this.value = value;
    }

    @Override
    public void writeTo(StructWriter output) {
        // value is always written, including 0.0.
        output.begin(unknownFields);
        output.write(value, 0);
        output.end();
    }

    @Override
    public void readFrom(StructReader input) {
        input.begin();
        // When tag 0 is absent, value keeps its current value.
        value = input.read(value, 0, false);
        unknownFields = input.end();
    }

    @Override
    public void describe(StringBuilder out, int level) {
    }
}
