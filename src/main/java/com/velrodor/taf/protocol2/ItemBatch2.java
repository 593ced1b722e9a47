/*
 * Encodes a page of snapshots as three tags: the StockSnapshot array at 0, the int count at 1 and
 * a String-to-Integer map at 2. writeTo skips a null array or map, which leaves its tag out, while
 * the count is always written; readFrom reads the tags in the same order and keeps leftover fields
 * in unknownFields.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import java.util.HashMap;
import java.util.Map;

/**
 * A page of stock snapshots: the snapshots, the total count and the index of each name.
 */
public final class ItemBatch2 extends TafStruct {
    /**
     * The one-element array and the one-entry map below serve only as type prototypes for
     * readFrom.
     */
    static StockSnapshot[] defaultStockList = new StockSnapshot[]{new StockSnapshot()};
    static Map<String, Integer> defaultNameIndex = new HashMap<String, Integer>();

    static {
        defaultNameIndex.put("", Integer.valueOf(0));
    }

    public StockSnapshot[] stockList = null;
    public int totalCount = 0;
    public Map<String, Integer> nameIndex = null;

    public ItemBatch2() {
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.unknownFields);
        if (this.stockList != null) {
            out.write(this.stockList, 0);
        }
        out.write(this.totalCount, 1);
        if (this.nameIndex != null) {
            out.write(this.nameIndex, 2);
        }
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.stockList = in.read(defaultStockList, 0, false);
        this.totalCount = in.read(this.totalCount, 1, false);
        this.nameIndex = in.read(defaultNameIndex, 2, false);
        this.unknownFields = in.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
