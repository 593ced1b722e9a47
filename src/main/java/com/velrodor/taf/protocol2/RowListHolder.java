/*
 * Wraps an optional Row array at tag 1; a null array writes no tag, and readFrom treats the tag as
 * optional, decoding it against a static sample array.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafOutputStream;

public final class RowListHolder extends TafStruct {
    static Row[] cacheItems = new Row[1];
    public Row[] items = null;

    static {
        // Seeds the one-slot sample array with a Row, shared by every instance's readFrom.
        cacheItems[0] = new Row();
    }

    public RowListHolder() {
    }

    public RowListHolder(Row[] items) {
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
