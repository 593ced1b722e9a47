/*
 * Names a group of batches: kind at tag 0, label at tag 1 and an array of BatchHolder at tag 2,
 * each of which holds ItemRecord arrays in turn. Reference fields that are null are skipped on
 * write, and readFrom reads the three tags in order between startStruct and endStruct.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class GroupListRecord extends TafStruct {

    /**
     * One-element sample whose BatchHolder serves as readArray's template for tag 2. It is static
     * and shared by all instances.
     */
    static BatchHolder[] defaultBatches = new BatchHolder[1];

    static {
        defaultBatches[0] = new BatchHolder();
    }

    public int kind = 0;

    public String label = "";

    public BatchHolder[] batches = null;

    public GroupListRecord() {
    }

    public GroupListRecord(int kind, String label, BatchHolder[] batches) {
        this.kind = kind;
        this.label = label;
        this.batches = batches;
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
        // With batches null and label set, the output holds tags 0 and 1 only.
        if (this.batches != null) {
            jceOutputStream.writeArray(this.batches, 2);
        }
        jceOutputStream.endStruct();
    }

    @Override
    public void readFrom(TafInputStream jceInputStream) {
        jceInputStream.startStruct();
        this.kind = jceInputStream.readInt(this.kind, 0, false);
        this.label = jceInputStream.readString(1, false);
        this.batches = jceInputStream.readArray(defaultBatches, 2, false);
        this.tag = jceInputStream.endStruct();
    }
}
