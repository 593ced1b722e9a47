/*
 * Encodes a ranking query as seven tags: a ClientContext at 0, ints at 1, 2 and 4, a KeyValue
 * array at 3 and two shorts at 5 and 6. Only header and items can be left out, when null; readFrom
 * reads the same tags in the same order and keeps the rest in unknownFields.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * Query of "mfRank": client header, sort type, status, the stocks, the field, offset and limit.
 */
public final class MfRankReq extends TafStruct {
    static ClientContext defaultHeader = new ClientContext();
    /**
     * Holds one KeyValue so read knows the element type of the tag-3 array.
     */
    static KeyValue[] defaultItems = new KeyValue[]{new KeyValue()};

    public ClientContext header = null;
    public int sortType = 0;
    public int status = 0;
    public KeyValue[] items = null;
    public int field = 0;
    /**
     * offset and limit are shorts, so values above 32767 do not fit; a caller casting 40000 to
     * short gets -25536.
     */
    public short offset = (short) 0;
    public short limit = (short) 0;

    public MfRankReq() {
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.unknownFields);
        if (this.header != null) {
            out.write(this.header, 0);
        }
        out.write(this.sortType, 1);
        out.write(this.status, 2);
        if (this.items != null) {
            out.write(this.items, 3);
        }
        out.write(this.field, 4);
        out.write(this.offset, 5);
        out.write(this.limit, 6);
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.header = in.read(defaultHeader, 0, false);
        this.sortType = in.read(this.sortType, 1, false);
        this.status = in.read(this.status, 2, false);
        this.items = in.read(defaultItems, 3, false);
        this.field = in.read(this.field, 4, false);
        this.offset = in.read(this.offset, 5, false);
        this.limit = in.read(this.limit, 6, false);
        this.unknownFields = in.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
