/*
 * Wraps a single int under tag 0, with the struct state from readFrom carried into the next
 * writeTo.
 */
package com.velrodor.taf.protocol4;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class CountValue extends TafStruct {
    public int count;

    public CountValue() {
        this.count = 0;
    }

    public CountValue(final int count) {
        this.count = 0;
        this.count = count;
    }

    @Override
    public void writeTo(final TafOutputStream ostream) {
        ostream.beginStruct(this.structState);
        ostream.write(this.count, 0);
        ostream.endStruct();
    }

    @Override
    public void readFrom(final TafInputStream istream) {
        istream.beginStruct();
        // Passing the field itself gives the decoder the int type of tag 0; the returned value
        // overwrites it.
        this.count = istream.read(this.count, 0, false);
        this.structState = istream.endStruct();
    }

    @Override
    public void display(final StringBuilder sbuffer, final int level) {
    }
}
