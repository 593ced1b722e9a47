/*
 * Carries a reply of three string-keyed maps over the TAF codec. writeTo opens a struct with the
 * saved unknown fields, emits each non-null map under tags 0, 1 and 2, and closes it. readFrom
 * reads the same tags in the same order, handing each read a static sample map, and stores what
 * endStruct returns for the next writeTo.
 */
package com.velrodor.taf.news;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import java.util.HashMap;
import java.util.Map;

/**
 * Reply of "themeListByStock", keyed by market and code: the theme senders, receivers and related stocks.
 */
public final class MultiMapResponse extends TafStruct {
    /**
     * Sample maps given to the reader for tags 0 to 2. The static block fills each with one entry
     * under the key "". Because they are static, every instance shares them.
     */
    static Map<String, SourceInfo> defaultCompareSender = new HashMap<String, SourceInfo>();
    static Map<String, SourceInfo> defaultCompareReceiver = new HashMap<String, SourceInfo>();
    static Map<String, StockDetailBundle[]> defaultRelationStockList = new HashMap<String, StockDetailBundle[]>();

    static {
        defaultCompareSender.put("", new SourceInfo());
        defaultCompareReceiver.put("", new SourceInfo());
        defaultRelationStockList.put("", new StockDetailBundle[]{new StockDetailBundle()});
    }

    /**
     * A null map is left out of the encoding, so a new instance writes an empty struct.
     */
    public Map<String, SourceInfo> compareSender = null;
    public Map<String, SourceInfo> compareReceiver = null;
    public Map<String, StockDetailBundle[]> relationStockList = null;

    public MultiMapResponse() {
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.unknownFields);
        if (this.compareSender != null) {
            out.write(this.compareSender, 0);
        }
        if (this.compareReceiver != null) {
            out.write(this.compareReceiver, 1);
        }
        if (this.relationStockList != null) {
            out.write(this.relationStockList, 2);
        }
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.compareSender = in.read(defaultCompareSender, 0, false);
        this.compareReceiver = in.read(defaultCompareReceiver, 1, false);
        this.relationStockList = in.read(defaultRelationStockList, 2, false);
        this.unknownFields = in.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
