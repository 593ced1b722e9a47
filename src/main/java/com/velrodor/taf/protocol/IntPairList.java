/*
 * Combines an int array under tag 0 with an array of IntPair under tag 1, and either one is left
 * out of the output when null. readFrom decodes both through shared one-element template arrays
 * and saves end()'s result in unknownFields.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

// List of IntPair
public final class IntPairList extends TafStruct {
    static int[] defaultInts = new int[1];
    static IntPair[] defaultItems = new IntPair[1];
    static {
        defaultInts[0] = 0;
        defaultItems[0] = new IntPair();
    }
    public int[] ints = null;
    /**
     * Nothing here ties the length of items to ints; the two arrays are encoded independently.
     */
    public IntPair[] items = null;

    public IntPairList() {
    }

    public IntPairList(int[] ints, IntPair[] items) {
        this.ints = ints;
        this.items = items;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.begin(unknownFields);
        if (ints != null) {
            output.write(ints, 0);
        }
        if (items != null) {
            output.write(items, 1);
        }
        output.end();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.begin();
        ints = input.read(defaultInts, 0, false);
        items = input.read(defaultItems, 1, false);
        unknownFields = input.end();
    }

    @Override
    public void describe(StringBuilder out, int level) {
    }
}
