/*
 * Holds an int array under tag 0 and an array of IntRecord14 under tag 1. readFrom hands the
 * stream one-element static templates so it has an element of each type. writeTo skips null
 * arrays. The context from endRead is passed to the next beginWrite.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class IntAndIntRecordArray extends TafStruct {

    static int[] defaultInts = new int[1];

    static IntRecord14[] defaultItems = new IntRecord14[1];

    // template elements passed to the reader
    static {
        defaultInts[0] = 0;
        defaultItems[0] = new IntRecord14();
    }

    public int[] ints = null;
    public IntRecord14[] items = null;

    public IntAndIntRecordArray() {
    }

    public IntAndIntRecordArray(int[] ints, IntRecord14[] items) {
        this.ints = ints;
        this.items = items;
    }

    @Override
    public void writeTo(TafOutputStream os) {
        os.beginWrite(this.context);
        // Each array is written only when non-null, so either tag may be missing from the output.
        if (this.ints != null) {
            os.write(this.ints, 0);
        }
        if (this.items != null) {
            os.write(this.items, 1);
        }
        os.endWrite();
    }

    @Override
    public void readFrom(TafInputStream is) {
        is.beginRead();
        this.ints = is.read(defaultInts, 0, false);
        this.items = is.read(defaultItems, 1, false);
        this.context = is.endRead();
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }

}
