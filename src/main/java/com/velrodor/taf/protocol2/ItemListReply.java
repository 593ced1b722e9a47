/*
 * Holds an optional Item array at tag 1 with the same tag, type and null handling as
 * ItemListHolder: writeTo omits a null array and readFrom treats tag 1 as optional.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafOutputStream;

public final class ItemListReply extends TafStruct {
    static Item[] cacheItems = new Item[1];
    public Item[] items = null;

    static {
        // Seeds the one-slot sample with an Item so it holds no null.
        cacheItems[0] = new Item();
    }

    public ItemListReply() {
    }

    public ItemListReply(Item[] items) {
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
