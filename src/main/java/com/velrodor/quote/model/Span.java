/*
 * Encodes a pair of ints, start at tag 0 and end at tag 1, as one tagged struct.
 */
package com.velrodor.quote.model;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class Span extends TafStruct {
    public int start;
    public int end;

    public Span() {
        this.start = 0;
        this.end = 0;
    }

    /**
     * The two values are stored as given, and nothing checks that start is no greater than end.
     */
    public Span(int start, int end) {
        this.start = 0;
        this.end = 0;
        this.start = start;
        this.end = end;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.beginStruct(this.unknownFields);
        // Both ints are always written, even when zero, since neither can be null.
        output.write(this.start, 0);
        output.write(this.end, 1);
        output.endStruct();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.beginStruct();
        // Each read passes the field's current value along with its tag, and the result replaces
        // the field.
        this.start = input.read(this.start, 0, false);
        this.end = input.read(this.end, 1, false);
        this.unknownFields = input.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
