/*
 * Wraps one string encoded under tag 1 rather than 0, so writeTo and readFrom must both keep tag 1
 * to agree. The string is written only when non-null and read back with false passed.
 */
package com.velrodor.taf.protocol4;

public final class TextInfo extends com.velrodor.taf.wup.codec.TafStruct {

    public String    text;

    public TextInfo() {
        this.text = "";
    }

    public TextInfo(String text) {
        this.text = text;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream writer) {
        writer.startStruct(unknownFields);
        if (text != null) {
            writer.writeString(text, 1);
        }
        writer.endStruct();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream reader) {
        reader.startStruct();
        this.text = reader.readString(1, false);
        unknownFields = reader.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
