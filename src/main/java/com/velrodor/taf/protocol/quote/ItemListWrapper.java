/*
 * Wraps an array of ShortLineDataItem as tag 1 of a TAF struct, and is the parameter of the
 * pushBlockChangeData request. A null array writes no tag 1.
 */
package com.velrodor.taf.protocol.quote;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class ItemListWrapper extends TafStruct {

    // Prototype passed to the input stream when reading field 1.
    static ShortLineDataItem DEFAULT_ITEMS[];
    public ShortLineDataItem items[];

    public ItemListWrapper() {
        items = null;
    }

    public ItemListWrapper(ShortLineDataItem[] it) {
        items = it;
    }

    @Override
    public void writeTo(TafOutputStream stream) {
        stream.beginStruct(extra);
        if (items != null) {
            stream.write(items, 1);
        }
        stream.endStruct();
    }

    @Override
    public void display(StringBuilder builder, int level) {
    }

    @Override
    public void readFrom(TafInputStream stream) {
        stream.beginStruct();
        items = stream.read(DEFAULT_ITEMS, 1, false);
        extra = stream.endStruct();
    }

    static {
        // The prototype array holds one default ShortLineDataItem, so the stream has a sample of
        // the element type when it decodes tag 1.
        DEFAULT_ITEMS = (new ShortLineDataItem[1]);
        ShortLineDataItem sh = new ShortLineDataItem();
        DEFAULT_ITEMS[0] = sh;
    }
}
