/*
 * Serializes four ints under tags 0 to 3, always writing all of them and reading them back in the
 * same order. The context from endRead is kept for the next beginWrite.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class FourIntRecord extends TafStruct {

    public int left = 0;
    public int top = 0;
    public int right = 0;
    public int bottom = 0;

    public FourIntRecord() {
    }

    public FourIntRecord(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void writeTo(TafOutputStream os) {
        os.beginWrite(this.context);
        // The tags follow constructor order: left is tag 0 and bottom is tag 3. A default instance
        // therefore writes four zeros.
        os.write(this.left, 0);
        os.write(this.top, 1);
        os.write(this.right, 2);
        os.write(this.bottom, 3);
        os.endWrite();
    }

    @Override
    public void readFrom(TafInputStream is) {
        is.beginRead();
        this.left = is.read(this.left, 0, false);
        this.top = is.read(this.top, 1, false);
        this.right = is.read(this.right, 2, false);
        this.bottom = is.read(this.bottom, 3, false);
        this.context = is.endRead();
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }

}
