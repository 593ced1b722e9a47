/*
 * Same code and message pair as CodeMessage, except that message may be left out: writeTo skips
 * tag 1 when message is null, and readFrom reads tag 1 with the flag false.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * 消息及状态码（message是Optional类型）
 */
public final class OptionalCodeMessage extends TafStruct {

    public int code;
    public String message;

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.beginStruct(this.context);
        _os.write(this.code, 0);
        if (this.message != null) {
            _os.writeString(this.message, 1);
        }
        _os.endStruct();
    }

    @Override
    public void display(StringBuilder _sb, int _level) {

    }

    public OptionalCodeMessage() {
        this.code = 0;
        // The no-arg constructor starts message as an empty string, so tag 1 is written unless a
        // caller sets it to null.
        this.message = "";
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.beginStruct();
        this.code = _is.read(this.code, 0, true);
        this.message = _is.readString(1, false);
        this.context = _is.endStruct();
    }

    public OptionalCodeMessage(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
