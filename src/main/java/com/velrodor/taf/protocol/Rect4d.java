/*
 * Stores four doubles as left, top, right and bottom under tags 0 to 3, always writing all four.
 * readFrom reads them in the same order and keeps end()'s result in unknownFields for the next
 * write. Rect4dList holds arrays of it.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

// Four double values
public final class Rect4d extends TafStruct {
    /**
     * No ordering between left and right, or between top and bottom, is checked when the values
     * are set or decoded.
     */
    public double left = 0.0;
    public double top = 0.0;
    public double right = 0.0;
    public double bottom = 0.0;

    public Rect4d() {
    }

    public Rect4d(double left, double top, double right, double bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.begin(unknownFields);
        output.write(left, 0);
        output.write(top, 1);
        output.write(right, 2);
        output.write(bottom, 3);
        output.end();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.begin();
        left = input.read(left, 0, false);
        top = input.read(top, 1, false);
        right = input.read(right, 2, false);
        bottom = input.read(bottom, 3, false);
        unknownFields = input.end();
    }

    @Override
    public void describe(StringBuilder out, int level) {
    }
}
