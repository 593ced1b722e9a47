/*
 * Encodes a start time and an end time as longs at tags 0 and 1 and a boolean enabled flag at tag
 * 2. All three are primitives, so writeTo emits each unconditionally. readFrom reads each with the
 * flag false, passing the current value as the type sample.
 */
package com.velrodor.taf.protocol4;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class TimeRange extends TafStruct {
    public long startTime;
    public long endTime;
    public boolean enabled;

    public TimeRange() {
        this.startTime = 0L;
        this.endTime = 0L;
        this.enabled = false;
    }

    /**
     * No ordering between startTime and endTime is checked; both are stored and encoded exactly as
     * given.
     */
    public TimeRange(final long startTime, final long endTime, final boolean enabled) {
        this.startTime = 0L;
        this.endTime = 0L;
        this.enabled = false;
        this.startTime = startTime;
        this.endTime = endTime;
        this.enabled = enabled;
    }

    @Override
    public void writeTo(final TafOutputStream ostream) {
        ostream.beginStruct(this.structState);
        ostream.write(this.startTime, 0);
        ostream.write(this.endTime, 1);
        ostream.write(this.enabled, 2);
        ostream.endStruct();
    }

    @Override
    public void readFrom(final TafInputStream istream) {
        istream.beginStruct();
        this.startTime = istream.read(this.startTime, 0, false);
        this.endTime = istream.read(this.endTime, 1, false);
        // Reading the boolean last keeps the tag order identical to writeTo.
        this.enabled = istream.read(this.enabled, 2, false);
        this.structState = istream.endStruct();
    }

    @Override
    public void display(final StringBuilder sbuffer, final int level) {
    }
}
