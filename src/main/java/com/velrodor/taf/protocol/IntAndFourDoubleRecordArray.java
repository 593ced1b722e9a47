/*
 * Holds an int array under tag 0 and an array of FourDoubleRecord under tag 1. readFrom hands the
 * stream static one-element templates so it has an element of each type. writeTo skips either
 * array when it is null. The context from endRead goes back to beginWrite on the next write.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class IntAndFourDoubleRecordArray extends TafStruct {

    static int[] defaultInts = new int[1];

    static FourDoubleRecord[] defaultItems = new FourDoubleRecord[1];

    // template elements passed to the reader
    static {
        // A new int array already holds 0, so this assignment only makes the template's element
        // explicit.
        defaultInts[0] = 0;
        defaultItems[0] = new FourDoubleRecord();
    }

    public int[] ints = null;
    public FourDoubleRecord[] items = null;

    public IntAndFourDoubleRecordArray() {
    }

    public IntAndFourDoubleRecordArray(int[] ints, FourDoubleRecord[] items) {
        this.ints = ints;
        this.items = items;
    }

    @Override
    public void writeTo(TafOutputStream os) {
        os.beginWrite(this.context);
        // An empty array is not null and is still written at its tag; only null drops the tag.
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
