/*
 * Wraps an optional Item array at tag 1: a null array writes no tag, and readFrom decodes the tag
 * as optional against a static sample array shared by all instances.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafOutputStream;

public final class ItemListHolder extends TafStruct {
    static Item[] cacheItems = new Item[1];
    public Item[] items = null;

    static {
        // Puts a real Item in the sample's single slot instead of leaving it null.
        cacheItems[0] = new Item();
    }

    public ItemListHolder() {
    }

    public ItemListHolder(Item[] items) {
        this.items = items;
    }

    @Override
    public void writeTo(TafOutputStream writer) {
        writer.setContext(context);
        if (this.items != null) {
            writer.write(this.items, 1);
        }
        writer.end();
    }

    @Override
    public void readFrom(TafInputStream reader) {
        reader.begin();
        this.items = reader.read(cacheItems, 1, false);
        this.context = reader.getContext();
    }

    @Override
    public void appendTo(StringBuilder sb, int indentLevel) {
    }
}
