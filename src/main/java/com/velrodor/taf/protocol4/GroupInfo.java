/*
 * Pairs an int result code under tag 0 with a TradeRecord array under tag 1. writeTo always writes
 * the code and writes the array only when non-null, and readFrom reads both back with false
 * passed.
 */
package com.velrodor.taf.protocol4;

public final class GroupInfo extends com.velrodor.taf.wup.codec.TafStruct {

    public int               resultCode;
    public TradeRecord[]     items;

    public GroupInfo() {
        this.resultCode = 0;
        this.items = null;
    }

    public GroupInfo(int resultCode, TradeRecord[] items) {
        this.resultCode = resultCode;
        this.items = items;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream writer) {
        writer.startStruct(unknownFields);
        writer.write(resultCode, 0);
        if (items != null) {
            writer.write(items, 1);
        }
        writer.endStruct();
    }

    /**
     * One-slot TradeRecord array holding a TradeRecord instance, handed to the tag 1 read; static,
     * so shared by all GroupInfo objects.
     */
    static TradeRecord[] defaultItems;
    static {
        defaultItems = new TradeRecord[1];
        defaultItems[0] = new TradeRecord();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream reader) {
        reader.startStruct();
        this.resultCode = reader.read(this.resultCode, 0, false);
        this.items = reader.read(defaultItems, 1, false);
        unknownFields = reader.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
