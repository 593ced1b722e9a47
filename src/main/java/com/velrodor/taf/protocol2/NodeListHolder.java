/*
 * Wraps an optional Node array at tag 1: writeTo adds the tag only for a non-null array, and
 * readFrom decodes it as optional against a static sample array.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafOutputStream;

public final class NodeListHolder extends TafStruct {
    static Node[] cacheItems = new Node[1];
    public Node[] items = null;

    static {
        // Stores a real Node in the sample's single slot so the sample holds no null.
        cacheItems[0] = new Node();
    }

    public NodeListHolder() {
    }

    public NodeListHolder(Node[] items) {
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
