/*
 * Nests one BlockItem as tag 1 of a TAF struct, decoding it through readStruct with a shared
 * default prototype.
 */
package com.velrodor.taf.protocol.quote;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class ItemListRequest extends TafStruct {

    // Prototype passed to the input stream when reading field 1.
    static BlockItem DEFAULT_ITEM;
    public BlockItem item;

    public ItemListRequest() {
        item = null;
    }

    public ItemListRequest(BlockItem blockItem) {
        item = blockItem;
    }

    @Override
    public void writeTo(TafOutputStream stream) {
        stream.beginStruct(extra);
        stream.write(item, 1);
        stream.endStruct();
    }

    @Override
    public void display(StringBuilder builder, int level) {
    }

    @Override
    public void readFrom(TafInputStream stream) {
        stream.beginStruct();
        // readStruct is used because the field is a nested struct. True is passed as the last
        // argument, where BlockItem and the wrappers pass false.
        item = stream.readStruct(DEFAULT_ITEM, 1, true);
        extra = stream.endStruct();
    }

    static {
        DEFAULT_ITEM = new BlockItem();
    }
}
