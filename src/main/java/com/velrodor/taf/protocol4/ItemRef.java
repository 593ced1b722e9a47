/*
 * Wraps a StockInfo header with an int code and two strings under tags 0 to 3. header and code are
 * written unconditionally and read with true, while message and detail are written only when
 * non-null and read with false.
 */
package com.velrodor.taf.protocol4;

import com.velrodor.taf.protocol3.StockInfo;

public final class ItemRef extends com.velrodor.taf.wup.codec.TafStruct {

    public StockInfo         header;
    public int               code;
    public String            message;
    public String            detail;

    public ItemRef() {
        this.header = null;
        this.code = 0;
        this.message = "";
        this.detail = "";
    }

    public ItemRef(StockInfo header, int code, String message, String detail) {
        this.header = header;
        this.code = code;
        this.message = message;
        this.detail = detail;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream writer) {
        writer.startStruct(unknownFields);
        writer.write(header, 0);
        writer.write(code, 1);
        if (message != null) {
            writer.writeString(message, 2);
        }
        if (detail != null) {
            writer.writeString(detail, 3);
        }
        writer.endStruct();
    }

    /**
     * StockInfo template passed to readStruct for tag 0, built once and shared by every ItemRef.
     */
    static StockInfo defaultHeader;
    static {
        defaultHeader = new StockInfo();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream reader) {
        reader.startStruct();
        // The header struct is read first, at tag 0, and the rest follow in the same ascending
        // order writeTo uses.
        this.header = reader.readStruct(defaultHeader, 0, true);
        this.code = reader.read(this.code, 1, true);
        this.message = reader.readString(2, false);
        this.detail = reader.readString(3, false);
        unknownFields = reader.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
