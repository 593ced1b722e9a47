/*
 * Three ints, kind, start and end, stored at tags 0, 1 and 2. There is no nested type and no null
 * check, so writeTo always emits all three tags and readFrom reads them back in the same order.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class IntTriple extends TafStruct {

    public int kind = 0;

    public int start = 0;

    public int end = 0;

    public IntTriple() {
    }

    public IntTriple(int kind, int start, int end) {
        this.kind = kind;
        this.start = start;
        this.end = end;
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

    @Override
    public void writeTo(TafOutputStream jceOutputStream) {
        jceOutputStream.startStruct(this.tag);
        jceOutputStream.writeInt(this.kind, 0);
        jceOutputStream.writeInt(this.start, 1);
        jceOutputStream.writeInt(this.end, 2);
        jceOutputStream.endStruct();
    }

    @Override
    public void readFrom(TafInputStream jceInputStream) {
        // startStruct must come before the field reads and endStruct after them, and the tag
        // endStruct returns is saved for the next writeTo.
        jceInputStream.startStruct();
        this.kind = jceInputStream.readInt(this.kind, 0, false);
        this.start = jceInputStream.readInt(this.start, 1, false);
        this.end = jceInputStream.readInt(this.end, 2, false);
        this.tag = jceInputStream.endStruct();
    }
}
