/*
 * Wraps one array of stock details as tag 0 of a TAF struct. A null array is left out when
 * writing. Reading uses a static one-element sample array and closes with endStruct, whose result
 * the next writeTo passes to beginStruct.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * Reply of "indexByIntervalNew": one detail per stock.
 */
public final class IndexByIntervalNewResponse extends TafStruct {
    static StockDetail[] defaultIndexList = new StockDetail[]{new StockDetail()};

    /**
     * Null until set or read.
     */
    public StockDetail[] indexList = null;

    public IndexByIntervalNewResponse() {
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.unknownFields);
        if (this.indexList != null) {
            out.write(this.indexList, 0);
        }
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.indexList = in.read(defaultIndexList, 0, false);
        this.unknownFields = in.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
