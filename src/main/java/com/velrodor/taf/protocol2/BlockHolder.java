/*
 * Wraps one optional Block as a TAF struct at tag 1: writeTo emits it only when it is set, and
 * readFrom fills it back through a static sample Block shared by every instance.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafOutputStream;

public final class BlockHolder extends TafStruct {
    /**
     * Shared by all instances; readFrom passes it to readStruct as the sample Block for tag 1.
     */
    static Block cacheItem = new Block();
    public Block item = null;

    public BlockHolder() {
    }

    public BlockHolder(Block item) {
        this.item = item;
    }

    @Override
    public void writeTo(TafOutputStream writer) {
        writer.setContext(context);
        if (this.item != null) {
            writer.write(this.item, 1);
        }
        writer.end();
    }

    @Override
    public void readFrom(TafInputStream reader) {
        reader.begin();
        this.item = reader.readStruct(cacheItem, 1, false);
        this.context = reader.getContext();
    }

    @Override
    public void appendTo(StringBuilder sb, int indentLevel) {
    }
}
