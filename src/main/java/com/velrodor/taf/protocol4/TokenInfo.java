/*
 * Pairs an int code under tag 0 with a message string under tag 1. The code is written on every
 * call and the message only when non-null, and both reads pass false. Its calls match StatusInfo's
 * one for one.
 */
package com.velrodor.taf.protocol4;

public final class TokenInfo extends com.velrodor.taf.wup.codec.TafStruct {

    public int       code;
    public String    message;

    public TokenInfo() {
        this.code = 0;
        this.message = "";
    }

    public TokenInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream writer) {
        writer.startStruct(unknownFields);
        writer.write(code, 0);
        if (message != null) {
            writer.writeString(message, 1);
        }
        writer.endStruct();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream reader) {
        reader.startStruct();
        this.code = reader.read(this.code, 0, false);
        this.message = reader.readString(1, false);
        unknownFields = reader.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
