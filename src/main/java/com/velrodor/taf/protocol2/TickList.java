package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * Wrapper for a list of PrimaryRequest under tag 1. The list is left off the wire when it is null.
 */
public final class TickList
        extends TafStruct {
    public PrimaryRequest[] ticks = null;

    public TickList() {
    }

    public TickList(PrimaryRequest[] ticks) {
        this.ticks = ticks;
    }

    @Override
    public void display(StringBuilder builder, int indent) {
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.unknownFields);
        if (this.ticks != null) {
            out.write(this.ticks, 1);
        }
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        // The template element tells the reader to decode PrimaryRequest elements. If the tag is absent,
        // ticks comes back from the reader.
        this.ticks = (in.read(DEFAULT_TICKS, 1, false));
        this.unknownFields = in.endStruct();
    }

    static PrimaryRequest[] DEFAULT_TICKS = new PrimaryRequest[1];

    // Template element that tells the reader which type to decode
    static
    {
        DEFAULT_TICKS[0] = new PrimaryRequest();
    }
}
