/*
 * Serializes an int code and a message string under tags 0 and 1. Both are optional on read, and
 * the message is written only when non-null; SimpleResponse has the same fields but makes both
 * required.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class ResultInfo extends TafStruct {
    public int code = 0;

    public String message = "";

    public ResultInfo() {
    }

    public ResultInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }


    @Override
    public void writeTo(TafOutputStream _os) {
        _os.begin(extraData);
        _os.write(code, 0);
        // A null message is simply omitted, which readFrom tolerates because tag 1 is not
        // required.
        if (null != message) {
            _os.writeString(message, 1);
        }
        _os.end();
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.begin();
        // On a new instance a missing tag 0 leaves code at 0.
        code = _is.read(code, 0, false);
        message = _is.readString(1, false);
        extraData = _is.end();
    }

    @Override
    public void appendTo(StringBuilder _os, int _level) {
    }
}
