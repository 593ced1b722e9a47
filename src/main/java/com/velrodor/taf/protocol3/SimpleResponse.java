/*
 * Serializes an int code and a message string under tags 0 and 1, written unconditionally and read
 * as required. ResultInfo has the same fields but treats both as optional.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class SimpleResponse extends TafStruct {
    public int code = 0;

    public String message = "";

    public SimpleResponse() {
    }

    public SimpleResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }


    @Override
    public void writeTo(TafOutputStream _os) {
        _os.begin(extraData);
        _os.write(code, 0);
        // The message is written with no null check, matching its required read at tag 1.
        _os.writeString(message, 1);
        _os.end();
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.begin();
        // Both tags are required, so a packet missing either one fails to decode.
        code = _is.read(code, 0, true);
        message = _is.readString(1, true);
        extraData = _is.end();
    }

    @Override
    public void appendTo(StringBuilder _os, int _level) {
    }
}
