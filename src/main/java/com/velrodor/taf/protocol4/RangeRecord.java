/*
 * Encodes an int start at tag 0, an int end at tag 1 and an optional description string at tag 2.
 * start is the only field read with the flag true; end and description use false. Only the
 * description is skipped on write when null.
 */
package com.velrodor.taf.protocol4;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class RangeRecord extends TafStruct {
    public int start;
    public int end;
    public String description;

    public RangeRecord() {
        this.start = 0;
        this.end = 0;
        this.description = "";
    }

    /**
     * No check ties start to end; any pair of ints, including start greater than end, is stored
     * and encoded unchanged.
     */
    public RangeRecord(final int start, final int end, final String description) {
        this.start = 0;
        this.end = 0;
        this.description = "";
        this.start = start;
        this.end = end;
        this.description = description;
    }

    @Override
    public void writeTo(final TafOutputStream ostream) {
        ostream.beginStruct(this.structState);
        ostream.write(this.start, 0);
        ostream.write(this.end, 1);
        if (this.description != null) {
            ostream.writeString(this.description, 2);
        }
        ostream.endStruct();
    }

    @Override
    public void readFrom(final TafInputStream istream) {
        istream.beginStruct();
        // Passes the current start as the int sample, with the flag true unlike the two reads
        // below.
        this.start = istream.read(this.start, 0, true);
        this.end = istream.read(this.end, 1, false);
        this.description = istream.readString(2, false);
        this.structState = istream.endStruct();
    }

    @Override
    public void display(final StringBuilder sbuffer, final int level) {
    }
}
