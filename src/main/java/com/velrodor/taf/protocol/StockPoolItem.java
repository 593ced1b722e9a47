/*
 * Encodes three fields in one TAF struct: a page of quote details at tag 0, a string-to-int map at
 * tag 1 and an int count at tag 2. readFrom reads them back in the same tag order using static
 * samples.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import java.util.HashMap;
import java.util.Map;

/**
 * Reply data of "stockPool": a page of pool stocks, the index of each name and the total count.
 */
public final class StockPoolItem extends TafStruct {
    static QuoteDetail[] defaultStockList = new QuoteDetail[]{new QuoteDetail()};
    /**
     * Sample map holding the single entry "" to 0, put there by the static block; it is only
     * passed to the reader.
     */
    static Map<String, Integer> defaultNameIndex = new HashMap<String, Integer>();

    static {
        defaultNameIndex.put("", Integer.valueOf(0));
    }

    public QuoteDetail[] stockList = null;
    public Map<String, Integer> nameIndex = null;
    public int totalCount = 0;

    public StockPoolItem() {
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.unknownFields);
        if (this.stockList != null) {
            out.write(this.stockList, 0);
        }
        if (this.nameIndex != null) {
            out.write(this.nameIndex, 1);
        }
        // totalCount is always written, even when both the list and the map are null and left out.
        out.write(this.totalCount, 2);
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.stockList = in.read(defaultStockList, 0, false);
        this.nameIndex = in.read(defaultNameIndex, 1, false);
        this.totalCount = in.read(this.totalCount, 2, false);
        this.unknownFields = in.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
