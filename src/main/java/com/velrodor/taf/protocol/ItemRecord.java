/*
 * One item entry with kind, label, rank, level and weight at tags 0 to 4; BatchHolder carries
 * arrays of these at its tag 2. writeTo skips the label only when it is null, and readFrom reads
 * the five tags back in the same order.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class ItemRecord extends TafStruct {

    static int cache_kind;

    public int kind = 0;

    public String label = "";

    public int rank = 0;

    /**
     * The display method's parameter of the same name shadows this field inside display.
     */
    public int level = 0;

    public int weight = 0;

    public ItemRecord() {
    }

    public ItemRecord(int kind, String label, int rank, int level, int weight) {
        this.kind = kind;
        this.label = label;
        this.rank = rank;
        this.level = level;
        this.weight = weight;
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

    @Override
    public void writeTo(TafOutputStream jceOutputStream) {
        jceOutputStream.startStruct(this.tag);
        jceOutputStream.writeInt(this.kind, 0);
        // Only a null label is left out; any non-null label is written at tag 1.
        if (this.label != null) {
            jceOutputStream.writeString(this.label, 1);
        }
        jceOutputStream.writeInt(this.rank, 2);
        jceOutputStream.writeInt(this.level, 3);
        jceOutputStream.writeInt(this.weight, 4);
        jceOutputStream.endStruct();
    }

    @Override
    public void readFrom(TafInputStream jceInputStream) {
        jceInputStream.startStruct();
        this.kind = jceInputStream.readInt(this.kind, 0, false);
        // The string read takes no fallback argument, while each int read passes the current field
        // value in.
        this.label = jceInputStream.readString(1, false);
        this.rank = jceInputStream.readInt(this.rank, 2, false);
        this.level = jceInputStream.readInt(this.level, 3, false);
        this.weight = jceInputStream.readInt(this.weight, 4, false);
        this.tag = jceInputStream.endStruct();
    }
}
