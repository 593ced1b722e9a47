/*
 * Encodes two ints and a boolean under tags 0, 1 and 2. None of them can be null, so writeTo
 * writes all three on every call. readFrom reads them back in that order, passing each field's
 * current value, which is 0, 0 and false on a freshly constructed object.
 */
package com.velrodor.taf.protocol4;

public final class RangeInfo extends com.velrodor.taf.wup.codec.TafStruct {

    public int               startIndex;
    public int               endIndex;
    public boolean            enabled;

    public RangeInfo() {
        this.startIndex = 0;
        this.endIndex = 0;
        this.enabled = false;
    }

    public RangeInfo(int startIndex, int endIndex, boolean enabled) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.enabled = enabled;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream writer) {
        writer.startStruct(unknownFields);
        writer.write(startIndex, 0);
        writer.write(endIndex, 1);
        writer.write(enabled, 2);
        writer.endStruct();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream reader) {
        reader.startStruct();
        this.startIndex = reader.read(this.startIndex, 0, false);
        this.endIndex = reader.read(this.endIndex, 1, false);
        this.enabled = reader.read(this.enabled, 2, false);
        unknownFields = reader.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
