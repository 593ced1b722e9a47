/*
 * Holds an array of MapEntry items under tag 1. The array is written only when not null and is
 * read through a static one-element template.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class PnList extends TafStruct {
    /**
     * 数据项
     */
    public MapEntry[] items = null;

    public PnList() {
    }

    public PnList(MapEntry[] items) {
        this.items = items;
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.startRead();
        items = input.read(defaultItems, 1, false);
        extension = input.readExtension();
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.writeExtension(extension);
        if (items != null) {
            output.write(items, 1);
        }
        output.endWrite();
    }

    static {
        // The template is assigned before its declaration below, because static initializers run
        // in textual order. An initializer on that declaration would overwrite this one.
        MapEntry item = new MapEntry();
        MapEntry[] items = new MapEntry[1];
        items[0] = item;
        defaultItems = items;
    }

    static MapEntry[] defaultItems;
}
