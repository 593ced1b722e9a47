/*
 * Wraps one array of block items as tag 0 of a TAF struct. writeTo writes the array only when it
 * is non-null. readFrom reads it with a static one-element sample array and stores endStruct's
 * result for the next write.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.protocol.quote.BlockItem;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * Reply data of "leadBlkByDate": the leading blocks.
 */
public final class LeadBlkByDateData extends TafStruct {
    static BlockItem[] defaultBlockList = new BlockItem[]{new BlockItem()};

    /**
     * Null until set or read; a null list encodes as an empty struct.
     */
    public BlockItem[] blockList = null;

    public LeadBlkByDateData() {
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.unknownFields);
        if (this.blockList != null) {
            out.write(this.blockList, 0);
        }
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.blockList = in.read(defaultBlockList, 0, false);
        this.unknownFields = in.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
