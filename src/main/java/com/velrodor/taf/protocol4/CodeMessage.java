/*
 * Carries an int code under tag 0 and an optional message string under tag 1, written and read in
 * that tag order.
 */
package com.velrodor.taf.protocol4;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class CodeMessage extends TafStruct {
    public int code;
    public String message;

    public CodeMessage() {
        this.code = 0;
        this.message = "";
    }

    public CodeMessage(final int code, final String message) {
        this.code = 0;
        this.message = "";
        this.code = code;
        this.message = message;
    }

    @Override
    public void writeTo(final TafOutputStream ostream) {
        ostream.beginStruct(this.structState);
        ostream.write(this.code, 0);
        // A null message is left out of the stream, so the encoded struct then holds only tag 0.
        if (this.message != null) {
            ostream.writeString(this.message, 1);
        }
        ostream.endStruct();
    }

    @Override
    public void readFrom(final TafInputStream istream) {
        istream.beginStruct();
        // The current code is passed in as the typed sample for tag 0, and the call's result
        // replaces it.
        this.code = istream.read(this.code, 0, false);
        this.message = istream.readString(1, false);
        this.structState = istream.endStruct();
    }

    @Override
    public void display(final StringBuilder sbuffer, final int level) {
    }
}
