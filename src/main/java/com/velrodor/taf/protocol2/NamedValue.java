/*
 * Encodes a single int at tag 0, which writeTo always writes, even when it is 0. readFrom reads it
 * back and keeps any other fields in unknownFields so they are written out again.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * Reply of "userLogin": the login status.
 */
public final class NamedValue extends TafStruct {
    public int status = 0;

    public NamedValue() {
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.unknownFields);
        out.write(this.status, 0);
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.status = in.read(this.status, 0, false);
        this.unknownFields = in.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
