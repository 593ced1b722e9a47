/*
 * A short code and a message string written and read as tags 0 and 1 of a TAF struct.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class ShortStringData extends TafStruct {

    public short code;
    public String message;

    public ShortStringData() {
        code = (short)0;
        message = "";
    }

    public ShortStringData(short code, String msg) {
        this.code = code;
        message = msg;
    }

    @Override
    public void writeTo(TafOutputStream stream) {
        stream.beginStruct(extra);
        stream.write(code, 0);
        // A null message leaves tag 1 out. The no-argument constructor sets it to an empty string,
        // so a fresh instance writes it.
        if (message != null) {
            stream.writeString(message, 1);
        }
        stream.endStruct();
    }

    @Override
    public void display(StringBuilder builder, int level) {
    }

    @Override
    public void readFrom(TafInputStream stream) {
        stream.beginStruct();
        // Reads follow writeTo's tag order, 0 then 1.
        code = stream.read(code, 0, false);
        message = stream.readString(1, false);
        extra = stream.endStruct();
    }
}
