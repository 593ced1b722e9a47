/*
 * Encodes a request as a TAF struct: an optional client header at tag 0, then four ints at tags 1
 * to 4. readFrom decodes the same tags in the same order.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.protocol2.ClientContext;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * Query of "stockPool": client header, kind, flags, priority and level.
 */
public final class StockPoolReq extends TafStruct {
    /**
     * Static sample header for the reader, shared by all instances.
     */
    static ClientContext defaultTarget = new ClientContext();

    public ClientContext target = null;
    public int kind = 0;
    public int flags = 0;
    public int priority = 0;
    public int level = 0;

    public StockPoolReq() {
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.unknownFields);
        // Only the header is optional, so a new instance encodes tags 1 to 4 with 0 each and no
        // tag 0.
        if (this.target != null) {
            out.write(this.target, 0);
        }
        out.write(this.kind, 1);
        out.write(this.flags, 2);
        out.write(this.priority, 3);
        out.write(this.level, 4);
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.target = in.read(defaultTarget, 0, false);
        this.kind = in.read(this.kind, 1, false);
        this.flags = in.read(this.flags, 2, false);
        this.priority = in.read(this.priority, 3, false);
        this.level = in.read(this.level, 4, false);
        this.unknownFields = in.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
