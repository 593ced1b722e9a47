/*
 * Wraps one snapshot array as tag 0 of a TAF struct. writeTo leaves the tag out when the array is
 * null. readFrom reads it using a static one-element sample array before endStruct.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * Reply of "stock2Block": the blocks of a stock.
 */
public final class BlockMapping extends TafStruct {
    static StockSnapshot[] defaultBlockList = new StockSnapshot[]{new StockSnapshot()};

    public StockSnapshot[] blockList = null;

    public BlockMapping() {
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
        // endStruct's result is kept so writeTo can pass it to beginStruct.
        this.unknownFields = in.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
