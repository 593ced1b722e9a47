/*
 * Wraps one string under tag 0, written only when non-null and read back with false passed.
 * DataBundle carries an array of these under its tag 14 and builds one StringItem for its read
 * template.
 */
package com.velrodor.taf.protocol4;

public final class StringItem extends com.velrodor.taf.wup.codec.TafStruct {

    public String    value;

    public StringItem() {
        this.value = "";
    }

    public StringItem(String value) {
        this.value = value;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream writer) {
        writer.startStruct(unknownFields);
        if (value != null) {
            writer.writeString(value, 0);
        }
        writer.endStruct();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream reader) {
        reader.startStruct();
        this.value = reader.readString(0, false);
        unknownFields = reader.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
