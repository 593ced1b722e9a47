package com.velrodor.taf.protocol2;

import com.velrodor.taf.wire.codec.WireReader;
import com.velrodor.taf.wire.codec.WireStruct;
import com.velrodor.taf.wire.codec.WireWriter;

/**
 * Wraps one optional Block at tag 1.
 */
public final class BlockHolder extends WireStruct {
    /**
     * Prototype telling readStruct which struct type to build for tag 1. It is shared by all
     * instances.
     */
    static Block cacheItem = new Block();
    public Block item = null;

    public BlockHolder() {
    }

    public BlockHolder(Block item) {
        this.item = item;
    }

    @Override
    public void writeTo(WireWriter writer) {
        writer.setContext(context);
        // A null item is not written, and reading leaves item as the reader supplies it.
        if (this.item != null) {
            writer.write(this.item, 1);
        }
        writer.end();
    }

    @Override
    public void readFrom(WireReader reader) {
        reader.begin();
        this.item = (Block) reader.readStruct(cacheItem, 1, false);
        this.context = reader.getContext();
    }

    @Override
    public void appendTo(StringBuilder sb, int indentLevel) {
    }
}
