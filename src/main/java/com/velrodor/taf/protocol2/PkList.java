/*
 * Holds an array of ParamEntry items under tag 1. The array is written only when not null and is
 * read through a static one-element template.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class PkList extends TafStruct {
    public ParamEntry[] items = null;

    public PkList() {
    }

    public PkList(ParamEntry[] items) {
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
        // Initializers run in textual order, so the template is assigned here before its
        // declaration below. Giving that declaration an initializer would replace this template.
        ParamEntry item = new ParamEntry();
        ParamEntry[] items = new ParamEntry[1];
        items[0] = item;
        defaultItems = items;
    }

    static ParamEntry[] defaultItems;
}
