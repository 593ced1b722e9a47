/*
 * Encodes a record of an int type, two long ids, a float ratio and a long timestamp at tags 1 to
 * 5, followed by an optional QuoteData array at tag 6. The scalars are always written, and the
 * array only when it is non-null. On read, the array is decoded against a static one-element
 * prototype.
 */
package com.velrodor.taf.protocol2;

public final class ReportRecord extends com.velrodor.taf.wup.codec.TafStruct {
    public int type = 0;
    public long firstId = 0;
    public long lastId = 0;
    public float ratio = 0.0f;
    public long timestamp = 0;
    /**
     * Static prototype for tag 6, shared by every instance. It is declared after the scalars but
     * is still read last.
     */
    static QuoteData[] defaultItems;
    static {
        defaultItems = new QuoteData[1];
        defaultItems[0] = new QuoteData();
    }
    public QuoteData[] items = null;

    public ReportRecord() {
    }
    public ReportRecord(int type, long firstId, long lastId, float ratio, long timestamp, QuoteData[] items) {
        this.type = type;
        this.firstId = firstId;
        this.lastId = lastId;
        this.ratio = ratio;
        this.timestamp = timestamp;
        this.items = items;
    }
    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream output) {
        output.beginStruct(this.state);
        output.write(type, 1);
        output.write(firstId, 2);
        output.write(lastId, 3);
        output.write(ratio, 4);
        output.write(timestamp, 5);
        if (items != null) {
            output.write(items, 6);
        }

        output.endStruct();
    }
    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream input) {
        input.beginStruct();
        type = input.read(type, 1, false);
        firstId = input.read(firstId, 2, false);
        lastId = input.read(lastId, 3, false);
        ratio = input.read(ratio, 4, false);
        timestamp = input.read(timestamp, 5, false);
        // items is read last, as tag 6, matching its place at the end of writeTo.
        items = input.read(defaultItems, 6, false);
        this.state = input.endStruct();
    }
    @Override
    public void display(StringBuilder display, int level) {}
}
