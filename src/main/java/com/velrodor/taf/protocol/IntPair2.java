/*
 * Two ints, left under tag 0 and right under tag 1, written and read in that order with no null
 * checks. readFrom keeps endStruct's result in extraData for the next writeTo.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

public final class IntPair2 extends TafStruct {
    public int left = 0;
    public int right = 0;

    public IntPair2() {

    }

    public IntPair2(int left, int right) {
        this.left = left;
        this.right = right;
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.beginStruct(extraData);
        _os.write(this.left, 0);
        _os.write(this.right, 1);
        _os.endStruct();
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.beginStruct();
        // Swapping tags here without also swapping them in writeTo would exchange left and right
        // after a round trip.
        this.left = _is.read(this.left, 0, false);
        this.right = _is.read(this.right, 1, false);
        extraData = _is.endStruct();
    }

    @Override
    public void display(StringBuilder _os, int _level) {

    }
}
