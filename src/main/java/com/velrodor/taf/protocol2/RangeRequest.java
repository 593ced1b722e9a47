/*
 * Pairs an ItemInfo2 from the protocol4 package at tag 1 with a long sequence number at tag 2.
 * range is left off when null and read with the shared DEFAULT_RANGE template. seqNo is a
 * primitive and is always written, and tag 0 is not used.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.protocol4.ItemInfo2;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class RangeRequest
        extends TafStruct {
    static ItemInfo2 DEFAULT_RANGE = new ItemInfo2();
    public ItemInfo2 range = null;
    public long seqNo = 0L;

    public RangeRequest() {
    }

    public RangeRequest(ItemInfo2 range, long seqNo) {
        this.range = range;
        this.seqNo = seqNo;
    }

    @Override
    public void display(StringBuilder builder, int indent) {
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.unknownFields);
        if (this.range != null) {
            out.write(this.range, 1);
        }
        out.write(this.seqNo, 2);
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        // readFrom stores the struct the reader returns for tag 1, not DEFAULT_RANGE itself.
        this.range = (in.readStruct(DEFAULT_RANGE, 1, false));
        this.seqNo = in.read(this.seqNo, 2, false);
        this.unknownFields = in.endStruct();
    }
}
