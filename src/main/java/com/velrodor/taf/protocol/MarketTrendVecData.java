/*
 * Wraps one snapshot array as tag 0 of a TAF struct. The array is written only when non-null and
 * is read back with a one-element static sample array. The value endStruct returns is kept and
 * given to beginStruct on the next write.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * Reply data of "marketTrendVec": the snapshot sections.
 */
public final class MarketTrendVecData extends TafStruct {
    static MarketSnapshot[] defaultTrendList = new MarketSnapshot[]{new MarketSnapshot()};

    /**
     * Null until set or read, which encodes as an empty struct.
     */
    public MarketSnapshot[] trendList = null;

    public MarketTrendVecData() {
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.unknownFields);
        if (this.trendList != null) {
            out.write(this.trendList, 0);
        }
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.trendList = in.read(defaultTrendList, 0, false);
        this.unknownFields = in.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
