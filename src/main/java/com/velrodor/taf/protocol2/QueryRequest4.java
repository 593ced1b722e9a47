/*
 * Encodes a query as eight tags: a ClientContext at 0 and seven ints at 1 to 7 in declaration
 * order. writeTo omits only a null info, and every int is written, so a zero value still appears
 * on the wire. readFrom reads the tags back in the same order and keeps anything else in
 * unknownFields.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * A ranked query: client header, account (field) id, timeout, index range, sort, count and flags.
 */
public final class QueryRequest4 extends TafStruct {
    /**
     * Prototype for reading tag 0 as a ClientContext, shared by all instances.
     */
    static ClientContext defaultInfo = new ClientContext();

    public ClientContext info = null;
    public int accountId = 0;
    public int timeout = 0;
    public int startIndex = 0;
    public int endIndex = 0;
    public int sortType = 0;
    public int count = 0;
    public int flags = 0;

    public QueryRequest4() {
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.unknownFields);
        // A null info leaves tag 0 out of the output rather than writing an empty header.
        if (this.info != null) {
            out.write(this.info, 0);
        }
        out.write(this.accountId, 1);
        out.write(this.timeout, 2);
        out.write(this.startIndex, 3);
        out.write(this.endIndex, 4);
        out.write(this.sortType, 5);
        out.write(this.count, 6);
        out.write(this.flags, 7);
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.info = in.read(defaultInfo, 0, false);
        this.accountId = in.read(this.accountId, 1, false);
        this.timeout = in.read(this.timeout, 2, false);
        this.startIndex = in.read(this.startIndex, 3, false);
        this.endIndex = in.read(this.endIndex, 4, false);
        this.sortType = in.read(this.sortType, 5, false);
        this.count = in.read(this.count, 6, false);
        this.flags = in.read(this.flags, 7, false);
        this.unknownFields = in.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
