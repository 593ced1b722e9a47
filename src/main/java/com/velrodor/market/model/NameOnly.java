/*
 * Wraps a single name string under tag 0 as the counterpart to CodeOnly, writing it only when
 * non-null and reading the same tag back.
 */
package com.velrodor.market.model;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class NameOnly extends TafStruct {
    public String name = "";

    public NameOnly() {
    }

    public NameOnly(String name) {
        this.name = name;
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.unknownFields);
        if (this.name != null) {
            out.writeString(this.name, 0);
        }
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        // Tag 0 here must match the tag writeTo uses for name.
        this.name = in.readString(0, false);
        this.unknownFields = in.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
