/*
 * Holds an array of NamedCount entries at tag 0 and a long total at tag 1; both are always written
 * and both are read with the flag true.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class ItemList3 extends TafStruct {
    /**
     * Built with one NamedCount in the static block and passed to the array read at tag 0.
     */
    static NamedCount[] defaultItems;
    public NamedCount[] items;
    public long total;

    public ItemList3() {
        this.items = null;
        this.total = 0L;
    }

    /**
     * total is stored as given, and nothing checks it against items.length.
     */
    public ItemList3(NamedCount[] items, long total) {
        this.items = null;
        this.total = 0L;
        this.items = items;
        this.total = total;
    }

    @Override // com.velrodor.taf.wup.codec.TafStruct
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.structState);
        out.write(this.items, 0);
        out.write(this.total, 1);
        out.endStruct();
    }

    @Override // com.velrodor.taf.wup.codec.TafStruct
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.items = in.read(defaultItems, 0, true);
        this.total = in.read(this.total, 1, true);
        this.structState = in.endStruct();
    }

    @Override // com.velrodor.taf.wup.codec.TafStruct
    public void display(StringBuilder sb, int level) {
    }

    static {
        defaultItems = new NamedCount[1];
        defaultItems[0] = new NamedCount();
    }
}
