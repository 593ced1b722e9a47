/*
 * Encodes two longs at tags 0 and 1 and a boolean at tag 2. Every field is always written and
 * every field is read with the flag false, each read passing the field's current value as its
 * first argument.
 */
package com.velrodor.taf.protocol3;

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
     * Values are stored as given, and nothing checks that startTime does not exceed endTime.
     */
    public TimeRange(long startTime, long endTime, boolean enabled) {
        this.startTime = 0L;
        this.endTime = 0L;
        this.enabled = false;
        this.startTime = startTime;
        this.endTime = endTime;
        this.enabled = enabled;
    }

    @Override // com.velrodor.taf.wup.codec.TafStruct
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.structState);
        out.write(this.startTime, 0);
        out.write(this.endTime, 1);
        out.write(this.enabled, 2);
        out.endStruct();
    }

    @Override // com.velrodor.taf.wup.codec.TafStruct
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.startTime = in.read(this.startTime, 0, false);
        this.endTime = in.read(this.endTime, 1, false);
        this.enabled = in.read(this.enabled, 2, false);
        this.structState = in.endStruct();
    }

    @Override // com.velrodor.taf.wup.codec.TafStruct
    public void display(StringBuilder sb, int level) {
    }
}
