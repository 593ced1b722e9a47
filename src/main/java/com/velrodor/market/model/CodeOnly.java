/*
 * Wraps a single code string as a TAF struct, writing it under tag 0 when non-null and reading tag
 * 0 back, with the value endStruct returns kept in unknownFields between readFrom and a later
 * writeTo.
 */
package com.velrodor.market.model;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class CodeOnly extends TafStruct {
    public String code = "";

    public CodeOnly() {
    }

    public CodeOnly(String code) {
        this.code = code;
    }

    @Override
    public void writeTo(TafOutputStream out) {
        // unknownFields is set by endStruct in readFrom and is handed back to beginStruct here.
        out.beginStruct(this.unknownFields);
        if (this.code != null) {
            out.writeString(this.code, 0);
        }
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.code = in.readString(0, false);
        this.unknownFields = in.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
