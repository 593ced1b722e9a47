/*
 * Wraps one int under tag 0; writeTo always emits it and readFrom reads it with the flag false,
 * passing the current value as the type sample.
 */
package com.velrodor.taf.protocol4;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class IntValue extends TafStruct {
    public int value;

    public IntValue() {
        this.value = 0;
    }

    public IntValue(final int value) {
        this.value = 0;
        this.value = value;
    }

    @Override
    public void writeTo(final TafOutputStream ostream) {
        ostream.beginStruct(this.structState);
        ostream.write(this.value, 0);
        ostream.endStruct();
    }

    @Override
    public void readFrom(final TafInputStream istream) {
        istream.beginStruct();
        this.value = istream.read(this.value, 0, false);
        // Saves the struct state returned by the decoder for reuse by the next writeTo.
        this.structState = istream.endStruct();
    }

    @Override
    public void display(final StringBuilder sbuffer, final int level) {
    }
}
