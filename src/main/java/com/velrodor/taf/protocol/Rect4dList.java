/*
 * Holds an int array under tag 0 and a Rect4d array under tag 1, writing each only when non-null.
 * readFrom decodes both through one-element template arrays shared by every instance and stores
 * end()'s result in unknownFields.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

// List of Rect4d
public final class Rect4dList extends TafStruct {
    static int[] defaultInts = new int[1];
    static Rect4d[] defaultRects = new Rect4d[1];
    static {
        defaultInts[0] = 0;
        defaultRects[0] = new Rect4d();
    }
    public int[] ints = null;
    /**
     * Its length is independent of ints; neither array is sized or checked against the other.
     */
    public Rect4d[] rects = null;

    public Rect4dList() {
    }

    public Rect4dList(int[] ints, Rect4d[] rects) {
        this.ints = ints;
        this.rects = rects;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.begin(unknownFields);
        if (ints != null) {
            output.write(ints, 0);
        }
        if (rects != null) {
            output.write(rects, 1);
        }
        output.end();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.begin();
        ints = input.read(defaultInts, 0, false);
        rects = input.read(defaultRects, 1, false);
        unknownFields = input.end();
    }

    @Override
    public void describe(StringBuilder out, int level) {
    }
}
