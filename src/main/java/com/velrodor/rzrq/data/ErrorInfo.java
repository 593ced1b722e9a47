package com.velrodor.rzrq.data;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * Pairs an int code with a message under field numbers 0 and 1. QueryRequest nests it as field 2,
 * and it can also be encoded and decoded by itself.
 */
public final class ErrorInfo extends TafStruct {
    public int code = 0;
    public String message = "";

    public ErrorInfo() {
    }

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.begin(context);
        // The code is always written, and the message only when it is not null.
        oos.write(code, 0);
        if (message != null) {
            oos.writeString(message, 1);
        }
        oos.end();
    }

    @Override
    public void readFrom(TafInputStream ois) {
        ois.begin();
        // The fields are read in number order to match writeTo.
        code = ois.read(code, 0, false);
        message = ois.readString(1, false);
        // end hands back the stream context, and the next writeTo passes it to begin.
        context = ois.end();
    }

    @Override
    public void describe(StringBuilder builder, int indent) {

    }
}
