/*
 * Groups lists together: kind at tag 0, label at tag 1 and an array of ListRecord at tag 2, where
 * each ListRecord carries IntQuad rows. GroupHolder and ResultMaps both carry this type. writeTo
 * skips label and groups when they are null, and readFrom reads the same three tags back in order.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class GroupRecord extends TafStruct {

    /**
     * Static one-element array that readArray takes as its template for tag 2, shared by every
     * GroupRecord.
     */
    static ListRecord[] defaultGroups = new ListRecord[1];

    static {
        defaultGroups[0] = new ListRecord();
    }

    public int kind = 0;

    public String label = "";

    public ListRecord[] groups = null;

    public GroupRecord() {
    }

    public GroupRecord(int kind, String label, ListRecord[] groups) {
        this.kind = kind;
        this.label = label;
        this.groups = groups;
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
        // A record with groups null writes tags 0 and 1 only.
        if (this.groups != null) {
            jceOutputStream.writeArray(this.groups, 2);
        }
        jceOutputStream.endStruct();
    }

    @Override
    public void readFrom(TafInputStream jceInputStream) {
        jceInputStream.startStruct();
        this.kind = jceInputStream.readInt(this.kind, 0, false);
        this.label = jceInputStream.readString(1, false);
        this.groups = jceInputStream.readArray(defaultGroups, 2, false);
        this.tag = jceInputStream.endStruct();
    }
}
