/*
 * Wraps one string under tag 0, written only when non-null and read with the flag false.
 */
package com.velrodor.taf.protocol4;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class TextValue extends TafStruct {
    public String text;

    public TextValue() {
        this.text = "";
    }

    public TextValue(final String text) {
        this.text = "";
        this.text = text;
    }

    @Override
    public void writeTo(final TafOutputStream ostream) {
        ostream.beginStruct(this.structState);
        // Example: with text null, writeTo emits beginStruct and endStruct with no field between
        // them.
        if (this.text != null) {
            ostream.writeString(this.text, 0);
        }
        ostream.endStruct();
    }

    @Override
    public void readFrom(final TafInputStream istream) {
        istream.beginStruct();
        this.text = istream.readString(0, false);
        // Keeps the decoder's struct state for the next writeTo.
        this.structState = istream.endStruct();
    }

    @Override
    public void display(final StringBuilder sbuffer, final int level) {
    }
}
