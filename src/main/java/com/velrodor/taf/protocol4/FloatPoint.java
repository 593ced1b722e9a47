/*
 * Encodes two floats, x under tag 0 and y under tag 1, with neither guarded on write and both read
 * with the flag false.
 */
package com.velrodor.taf.protocol4;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class FloatPoint extends TafStruct {
    public float x;
    public float y;

    public FloatPoint() {
        this.x = 0.0f;
        this.y = 0.0f;
    }

    public FloatPoint(final float x, final float y) {
        this.x = 0.0f;
        this.y = 0.0f;
        this.x = x;
        this.y = y;
    }

    @Override
    public void writeTo(final TafOutputStream ostream) {
        ostream.beginStruct(this.structState);
        ostream.write(this.x, 0);
        ostream.write(this.y, 1);
        ostream.endStruct();
    }

    @Override
    public void readFrom(final TafInputStream istream) {
        istream.beginStruct();
        // Each read passes the current float as the typed sample and stores what comes back,
        // following the same ascending tag order as writeTo.
        this.x = istream.read(this.x, 0, false);
        this.y = istream.read(this.y, 1, false);
        this.structState = istream.endStruct();
    }

    @Override
    public void display(final StringBuilder sbuffer, final int level) {
    }
}
