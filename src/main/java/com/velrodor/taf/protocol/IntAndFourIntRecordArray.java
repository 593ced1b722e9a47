/*
 * Holds an int array under tag 0 and an array of FourIntRecord under tag 1. readFrom passes shared
 * one-element templates to the stream so it has an element of each type. writeTo omits whichever
 * array is null. The context from endRead is carried into the next beginWrite.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class IntAndFourIntRecordArray extends TafStruct {

    static int[] defaultInts = new int[1];

    static FourIntRecord[] defaultItems = new FourIntRecord[1];

    // template elements passed to the reader
    static {
        defaultInts[0] = 0;
        defaultItems[0] = new FourIntRecord();
    }

    public int[] ints = null;
    public FourIntRecord[] items = null;

    public IntAndFourIntRecordArray() {
    }

    public IntAndFourIntRecordArray(int[] ints, FourIntRecord[] items) {
        this.ints = ints;
        this.items = items;
    }

    @Override
    public void writeTo(TafOutputStream os) {
        os.beginWrite(this.context);
        // With ints null and items set, only tag 1 is written. With both null the struct is
        // written empty.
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
