/*
 * Wraps one snapshot array as tag 0 of a TAF struct. The array is written only when non-null and
 * is read back with a static one-element sample array.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * Reply data of "batchSubDragonHead": the snapshot sections.
 */
public final class BatchSubDragonHeadData extends TafStruct {
    /**
     * Shared by all instances; it is only passed to the reader and is never written.
     */
    static MarketSnapshot[] defaultDragonHeadList = new MarketSnapshot[]{new MarketSnapshot()};

    public MarketSnapshot[] dragonHeadList = null;

    public BatchSubDragonHeadData() {
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.unknownFields);
        if (this.dragonHeadList != null) {
            out.write(this.dragonHeadList, 0);
        }
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.dragonHeadList = in.read(defaultDragonHeadList, 0, false);
        // endStruct must come after the last tag is read. Its result is stored so writeTo can hand
        // it to beginStruct.
        this.unknownFields = in.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
