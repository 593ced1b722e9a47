/*
 * Serializes a label and an array of Span records as one tagged struct, with the label at tag 0
 * and the spans at tag 1. writeTo and readFrom must use the same tag numbers. The static span
 * template is built once, when the class loads, so it exists before any read.
 */
package com.velrodor.quote.model;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class Batch extends TafStruct {
    static Span[] spanTemplate;
    public String label;
    public Span[] spans;

    public Batch() {
        this.label = "";
        this.spans = null;
    }

    public Batch(String label, Span[] spans) {
        this.label = "";
        this.spans = null;
        this.label = label;
        this.spans = spans;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.beginStruct(this.unknownFields);
        // A null label or spans array is left out of the output entirely rather than written as
        // empty.
        if (this.label != null) {
            output.writeString(this.label, 0);
        }
        if (this.spans != null) {
            output.write(this.spans, 1);
        }
        output.endStruct();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.beginStruct();
        this.label = input.readString(0, false);
        this.spans = input.read(spanTemplate, 1, false);
        // Whatever endStruct returns is kept in unknownFields, and writeTo passes that same object
        // to beginStruct.
        this.unknownFields = input.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

    static {
        spanTemplate = new Span[1];
        spanTemplate[0] = new Span();
    }
}
