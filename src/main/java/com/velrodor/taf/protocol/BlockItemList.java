/*
 * Wraps an array of BlockItem under tag 0. writeTo omits the tag when the array is null, and
 * readFrom reads it back through a one-element template array, keeping end()'s result in
 * unknownFields.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.protocol.quote.BlockItem;

// List of block items
public final class BlockItemList extends TafStruct {
    /**
     * Its single BlockItem tells read the element type; the array is shared by every instance.
     */
    static BlockItem[] defaultItems = new BlockItem[1];
    static {
        defaultItems[0] = new BlockItem();
    }
    public BlockItem[] items = null;

    public BlockItemList() {
    }

    public BlockItemList(BlockItem[] items) {
        this.items = items;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.begin(unknownFields);
        if (items != null) {
            output.write(items, 0);
        }
        output.end();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.begin();
        items = input.read(defaultItems, 0, false);
        unknownFields = input.end();
    }

    @Override
    public void describe(StringBuilder out, int level) {
    }
}
