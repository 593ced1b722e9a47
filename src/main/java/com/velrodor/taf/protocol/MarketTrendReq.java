/*
 * Encodes a request of a client header at tag 0 and an array of int tuples at tag 1. writeTo drops
 * either one when it is null, and readFrom reads both using static samples.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.protocol2.ClientContext;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * Query of "marketTrend": client header and one tuple per id.
 */
public final class MarketTrendReq extends TafStruct {
    static ClientContext defaultHead = new ClientContext();
    /**
     * One-element sample array for the reader; it is static, so all instances share it.
     */
    static IntTuple4[] defaultItems = new IntTuple4[]{new IntTuple4()};

    public ClientContext head = null;
    public IntTuple4[] items = null;

    public MarketTrendReq() {
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.unknownFields);
        if (this.head != null) {
            out.write(this.head, 0);
        }
        if (this.items != null) {
            out.write(this.items, 1);
        }
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.head = in.read(defaultHead, 0, false);
        // Tag 1 is read after tag 0, matching the write order, before endStruct closes the struct.
        this.items = in.read(defaultItems, 1, false);
        this.unknownFields = in.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
