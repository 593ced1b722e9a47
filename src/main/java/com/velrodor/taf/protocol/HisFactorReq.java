/*
 * Encodes a request as a TAF struct: an optional client header at tag 0, then four ints at tags 1
 * to 4. readFrom reads them back in the same tag order.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.protocol2.ClientContext;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * Query of "hisFactor": client header, mode, level and index of the range start, and flags.
 */
public final class HisFactorReq extends TafStruct {
    /**
     * Static sample header handed to the reader for tag 0; every instance shares it.
     */
    static ClientContext defaultConfig = new ClientContext();

    public ClientContext config = null;
    public int mode = 0;
    public int level = 0;
    public int index = 0;
    public int flags = 0;

    public HisFactorReq() {
    }

    @Override
    public void writeTo(TafOutputStream out) {
        // Only config may be dropped; the four ints are always written. A new instance therefore
        // encodes tags 1 to 4, each 0, and no tag 0.
        out.beginStruct(this.unknownFields);
        if (this.config != null) {
            out.write(this.config, 0);
        }
        out.write(this.mode, 1);
        out.write(this.level, 2);
        out.write(this.index, 3);
        out.write(this.flags, 4);
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.config = in.read(defaultConfig, 0, false);
        this.mode = in.read(this.mode, 1, false);
        this.level = in.read(this.level, 2, false);
        this.index = in.read(this.index, 3, false);
        this.flags = in.read(this.flags, 4, false);
        this.unknownFields = in.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
