/*
 * Carries an int status code and a text message as a two-tag struct. writeTo puts code at tag 0
 * and message at tag 1, and readFrom reads them back in the same order, both with the flag true.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * 消息及状态码
 */
public final class CodeMessage extends TafStruct {

    public int code;
    public String message;

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.beginStruct(this.context);
        _os.write(this.code, 0);
        _os.writeString(this.message, 1);
        _os.endStruct();
    }

    @Override
    public void display(StringBuilder _sb, int _level) {

    }

    public CodeMessage() {
        this.code = 0;
        this.message = "";
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.beginStruct();
        this.code = _is.read(this.code, 0, true);
        this.message = _is.readString(1, true);
        // Keeps what endStruct returns, so the next writeTo hands the same context back to
        // beginStruct.
        this.context = _is.endStruct();
    }

    public CodeMessage(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
