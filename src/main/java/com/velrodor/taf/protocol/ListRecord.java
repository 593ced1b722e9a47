/*
 * Describes one list: kind, label, flags, startTime and version at tags 0 to 4, then an array of
 * IntQuad rows at tag 5. GroupRecord holds arrays of these at its tag 2, so a GroupHolder nests
 * GroupRecord, then ListRecord, then IntQuad. writeTo skips label and rows when null, and readFrom
 * reads all six tags in the same order.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class ListRecord extends TafStruct {

    /**
     * One-element IntQuad sample passed to readArray for tag 5 as the element template. It is
     * static, so every ListRecord read uses the same array.
     */
    static IntQuad[] defaultRows = new IntQuad[1];

    static {
        defaultRows[0] = new IntQuad();
    }

    public int kind = 0;

    public String label = "";

    public int flags = 0;

    public int startTime = 0;

    public int version = 0;

    public IntQuad[] rows = null;

    public ListRecord() {
    }

    public ListRecord(int kind, String label, int flags, int startTime, int version, IntQuad[] rows) {
        this.kind = kind;
        this.label = label;
        this.flags = flags;
        this.startTime = startTime;
        this.version = version;
        this.rows = rows;
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

    @Override
    public void writeTo(TafOutputStream jceOutputStream) {
        jceOutputStream.startStruct(this.tag);
        jceOutputStream.writeInt(this.kind, 0);
        if (this.label != null) {
            jceOutputStream.writeString(this.label, 1);
        }
        jceOutputStream.writeInt(this.flags, 2);
        jceOutputStream.writeInt(this.startTime, 3);
        jceOutputStream.writeInt(this.version, 4);
        // A record with rows null writes tags 0 to 4 only.
        if (this.rows != null) {
            jceOutputStream.writeArray(this.rows, 5);
        }
        jceOutputStream.endStruct();
    }

    @Override
    public void readFrom(TafInputStream jceInputStream) {
        jceInputStream.startStruct();
        this.kind = jceInputStream.readInt(this.kind, 0, false);
        this.label = jceInputStream.readString(1, false);
        this.flags = jceInputStream.readInt(this.flags, 2, false);
        this.startTime = jceInputStream.readInt(this.startTime, 3, false);
        this.version = jceInputStream.readInt(this.version, 4, false);
        this.rows = jceInputStream.readArray(defaultRows, 5, false);
        this.tag = jceInputStream.endStruct();
    }
}
