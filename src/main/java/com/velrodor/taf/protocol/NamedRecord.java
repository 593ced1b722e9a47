/*
 * An int code under tag 0 and a String message under tag 1, and writeTo leaves tag 1 out when
 * message is null. readFrom reads both in order and keeps endStruct's result for the next write.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

public final class NamedRecord extends TafStruct {
    public int code = 0;
    /**
     * Starts as an empty string, so a record built with the no-argument constructor writes tag 1;
     * only an explicit null suppresses it.
     */
    public String message = "";

    public NamedRecord() {

    }

    public NamedRecord(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.beginStruct(extraData);
        _os.write(this.code, 0);
        if (this.message != null) {
            _os.writeString(this.message, 1);
        }
        _os.endStruct();
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.beginStruct();
        this.code = _is.read(this.code, 0, false);
        // readString takes no default, so the value for a missing tag depends on TafInputStream.
        this.message = _is.readString(1, false);
        extraData = _is.endStruct();
    }

    @Override
    public void display(StringBuilder _os, int _level) {

    }
}
