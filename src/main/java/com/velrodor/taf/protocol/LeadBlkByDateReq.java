/*
 * Encodes a request of a client header at tag 0 and two ints at tags 1 and 2 in one TAF struct,
 * and decodes it in the same order.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.protocol2.ClientContext;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * Query of "leadBlkByDate": client header, offset and count.
 */
public final class LeadBlkByDateReq extends TafStruct {
    /**
     * Shared sample header passed to the reader for tag 0.
     */
    static ClientContext defaultConfig = new ClientContext();

    public ClientContext config = null;
    public int offset = 0;
    public int count = 0;

    public LeadBlkByDateReq() {
    }

    @Override
    public void writeTo(TafOutputStream out) {
        // With config null, offset 20 and count 10, only tags 1 and 2 are written, carrying 20 and
        // 10.
        out.beginStruct(this.unknownFields);
        if (this.config != null) {
            out.write(this.config, 0);
        }
        out.write(this.offset, 1);
        out.write(this.count, 2);
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.config = in.read(defaultConfig, 0, false);
        this.offset = in.read(this.offset, 1, false);
        this.count = in.read(this.count, 2, false);
        this.unknownFields = in.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
