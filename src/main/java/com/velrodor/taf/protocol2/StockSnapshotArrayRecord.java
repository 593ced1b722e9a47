/*
 * Wraps an array of StockSnapshot at tag 1, with tag 0 unused; the array is written only when
 * non-null and read back with the last argument false.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

// 快照集合记录
public final class StockSnapshotArrayRecord extends TafStruct {
    /**
     * Template for read at tag 1, holding a single StockSnapshot made in the static block so its
     * one slot is non-null.
     */
    static StockSnapshot[] defaultItems = new StockSnapshot[1];
    public StockSnapshot[] items = null; // 快照条目

    static {
        defaultItems[0] = new StockSnapshot();
    }

    public StockSnapshotArrayRecord() {}

    public StockSnapshotArrayRecord(StockSnapshot[] items) {
        this.items = items;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.begin(extras);
        if (items != null) {
            oos.write(items, 1);
        }
        oos.end();
    }

    @Override
    public void readFrom(TafInputStream ois) {
        ois.begin();
        items = ois.read(defaultItems, 1, false);
        extras = ois.end();
    }

    @Override
    public void display(StringBuilder sb, int level) {}
}
