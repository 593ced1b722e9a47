/*
 * Encodes a short level at tag 1 and a text string at tag 2, and readFrom reads the same tags in
 * the same order.
 */
package com.velrodor.taf.protocol.quote;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

public final class QuoteKey extends TafStruct {
    public short level;
    public String text;

    public QuoteKey() {
        level = 0;
        text = "";
    }

    public QuoteKey(short level, String text) {
        this.level = 0;
        this.text = "";
        this.level = level;
        this.text = text;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.begin(extra);
        output.write(level, 1);
        // A null text, which the two-argument constructor allows, leaves tag 2 out of the output,
        // while level is written every time.
        if (text != null) {
            output.writeString(text, 2);
        }
        output.end();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.begin();
        // Both tags are read with false; level passes its current value as the first argument.
        level = input.read(level, 1, false);
        text = input.readString(2, false);
        extra = input.end();
    }

    @Override
    public void display(StringBuilder builder, int indent) {
    }
}
