/*
 * A double score under tag 0, an int level under tag 1 and an int count under tag 2, written and
 * read in that order with no null checks since all three are primitives.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

public final class ValueRecord extends TafStruct {
    public double score = 0.0;
    public int level = 0;
    public int count = 0;

    public ValueRecord() {

    }

    public ValueRecord(double score, int level, int count) {
        this.score = score;
        this.level = level;
        this.count = count;
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.beginStruct(extraData);
        _os.write(this.score, 0);
        _os.write(this.level, 1);
        _os.write(this.count, 2);
        _os.endStruct();
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.beginStruct();
        // Each read's result replaces the field; endStruct's result is kept in extraData for the
        // next writeTo.
        this.score = _is.read(this.score, 0, false);
        this.level = _is.read(this.level, 1, false);
        this.count = _is.read(this.count, 2, false);
        extraData = _is.endStruct();
    }

    @Override
    public void display(StringBuilder _os, int _level) {

    }
}
