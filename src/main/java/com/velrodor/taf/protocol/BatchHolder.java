/*
 * Holds an int kind, an int count and an array of ItemRecord, and moves them to and from the
 * tagged stream format. writeTo emits tags 0, 1 and 2 inside one struct, and readFrom reads the
 * same tags back in the same order. GroupListRecord carries arrays of these at its tag 2.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class BatchHolder extends TafStruct {

    /**
     * One-element sample array that readArray receives as its template for tag 2. It is static, so
     * every instance shares it.
     */
    static ItemRecord[] defaultItems = new ItemRecord[1];

    static {
        defaultItems[0] = new ItemRecord();
    }

    public int kind = 0;

    public int count = 0;

    public ItemRecord[] items = null;

    public BatchHolder() {
    }

    public BatchHolder(int kind, int count, ItemRecord[] items) {
        this.kind = kind;
        this.count = count;
        this.items = items;
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

    @Override
    public void writeTo(TafOutputStream jceOutputStream) {
        jceOutputStream.startStruct(this.tag);
        jceOutputStream.writeInt(this.kind, 0);
        jceOutputStream.writeInt(this.count, 1);
        // A null items array is left out, so a holder built with items null writes only tags 0 and
        // 1.
        if (this.items != null) {
            jceOutputStream.writeArray(this.items, 2);
        }
        jceOutputStream.endStruct();
    }

    @Override
    public void readFrom(TafInputStream jceInputStream) {
        jceInputStream.startStruct();
        this.kind = jceInputStream.readInt(this.kind, 0, false);
        this.count = jceInputStream.readInt(this.count, 1, false);
        this.items = jceInputStream.readArray(defaultItems, 2, false);
        // Keeps the tag that endStruct returns, so a later writeTo opens the struct with it.
        this.tag = jceInputStream.endStruct();
    }
}
