/*
 * Holds an array of StringInfo items under tag 0, unlike the sibling list structs, which use tag
 * 1. The array is written only when not null.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class PxList extends TafStruct {
    /**
     * 数据项
     */
    public StringInfo[] items = null;

    public PxList() {
    }

    public PxList(StringInfo[] items) {
        this.items = items;
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.startRead();
        items = input.read(defaultItems, 0, false);
        extension = input.readExtension();
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.writeExtension(extension);
        if (items != null) {
            output.write(items, 0);
        }
        output.endWrite();
    }

    static {
        // Builds the one-element template at class load. The declaration below has no initializer,
        // so it keeps this assignment.
        StringInfo item = new StringInfo();
        StringInfo[] items = new StringInfo[1];
        items[0] = item;
        defaultItems = items;
    }

    static StringInfo[] defaultItems;
}
