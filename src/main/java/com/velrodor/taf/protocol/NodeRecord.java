/*
 * One node: kind, label, code and a double weight at tags 0 to 3, plus an array of MixedRecord
 * cells at tag 4. NodeListHolder carries arrays of these, and ResultMaps keys them by string at
 * its tag 3. writeTo skips label and cells when null, and readFrom reads the five tags in the same
 * order.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class NodeRecord extends TafStruct {

    /**
     * Sample array whose single MixedRecord is readArray's template for tag 4.
     */
    static MixedRecord[] defaultCells = new MixedRecord[1];

    static {
        defaultCells[0] = new MixedRecord();
    }

    public int kind = 0;

    public String label = "";

    public int code = 0;

    public double weight = 0.0d;

    public MixedRecord[] cells = null;

    public NodeRecord() {
    }

    public NodeRecord(int kind, String label, int code, double weight, MixedRecord[] cells) {
        this.kind = kind;
        this.label = label;
        this.code = code;
        this.weight = weight;
        this.cells = cells;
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
        jceOutputStream.writeInt(this.code, 2);
        // weight is written with writeDouble and read with readDouble, both at tag 3; changing the
        // type on one side alone breaks the pairing.
        jceOutputStream.writeDouble(this.weight, 3);
        if (this.cells != null) {
            jceOutputStream.writeArray(this.cells, 4);
        }
        jceOutputStream.endStruct();
    }

    @Override
    public void readFrom(TafInputStream jceInputStream) {
        jceInputStream.startStruct();
        this.kind = jceInputStream.readInt(this.kind, 0, false);
        this.label = jceInputStream.readString(1, false);
        this.code = jceInputStream.readInt(this.code, 2, false);
        this.weight = jceInputStream.readDouble(this.weight, 3, false);
        this.cells = jceInputStream.readArray(defaultCells, 4, false);
        this.tag = jceInputStream.endStruct();
    }
}
