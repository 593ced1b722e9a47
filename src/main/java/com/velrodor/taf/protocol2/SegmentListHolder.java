/*
 * Wraps an optional Segment array at tag 1: writeTo omits it when null, and readFrom decodes it as
 * optional against a static one-element sample array shared by all instances.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafOutputStream;

public final class SegmentListHolder extends TafStruct {
    static Segment[] cacheItems = new Segment[1];
    public Segment[] items = null;

    static {
        // Places a real Segment in the single sample slot so that slot is not null.
        cacheItems[0] = new Segment();
    }

    public SegmentListHolder() {
    }

    public SegmentListHolder(Segment[] items) {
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
