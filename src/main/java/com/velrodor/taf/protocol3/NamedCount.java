/*
 * Pairs a name string at tag 0 with an int count at tag 1. The name is always written and is read
 * with the flag true. The count is always written but is read with false, passing its current
 * value as the read's first argument.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class NamedCount extends TafStruct {
    public String name;
    public int count;

    public NamedCount() {
        this.name = "";
        this.count = 0;
    }

    /**
     * Used as the element type of ItemList3.items; the name is written with no null guard.
     */
    public NamedCount(String name, int count) {
        this.name = "";
        this.count = 0;
        this.name = name;
        this.count = count;
    }

    @Override // com.velrodor.taf.wup.codec.TafStruct
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.structState);
        out.writeString(this.name, 0);
        out.write(this.count, 1);
        out.endStruct();
    }

    @Override // com.velrodor.taf.wup.codec.TafStruct
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.name = in.readString(0, true);
        this.count = in.read(this.count, 1, false);
        this.structState = in.endStruct();
    }

    @Override // com.velrodor.taf.wup.codec.TafStruct
    public void display(StringBuilder sb, int level) {
    }
}
