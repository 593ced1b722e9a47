/*
 * Holds an array of MarketSnapshot4 items at tag 1. It is written only when non-null and read back
 * against a static one-element prototype array.
 */
package com.velrodor.taf.protocol2;

public final class MarketSnapshotList extends com.velrodor.taf.wup.codec.TafStruct {
    /**
     * Shared by every instance and every readFrom call, and holds a single default
     * MarketSnapshot4.
     */
    static MarketSnapshot4[] defaultItems;
    static {
        defaultItems = new MarketSnapshot4[1];
        defaultItems[0] = new MarketSnapshot4();
    }
    public MarketSnapshot4[] items = null;

    public MarketSnapshotList() {
    }
    public MarketSnapshotList(MarketSnapshot4[] items) {
        this.items = items;
    }
    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream output) {
        output.beginStruct(this.state);
        // A null items leaves tag 1 absent, while the struct still begins and ends.
        if (items != null) {
            output.write(items, 1);
        }

        output.endStruct();
    }
    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream input) {
        input.beginStruct();
        items = input.read(defaultItems, 1, false);
        this.state = input.endStruct();
    }
    @Override
    public void display(StringBuilder display, int level) {}
}
