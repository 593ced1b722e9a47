/*
 * Reads and writes one map of string keys to StockInfo arrays under tag 0. The map is left out
 * when null, and tags that are not read are kept in unknownFields.
 */
package com.velrodor.taf.news;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import java.util.HashMap;
import java.util.Map;

/**
 * Reply of "stockListByTheme": the stocks of each theme, keyed by theme.
 */
public final class CacheIndexInfo extends TafStruct {
    /**
     * Template map whose single sample entry gives the reader the key and element types for tag 0;
     * it is filled once in the static block.
     */
    static Map<String, StockInfo[]> defaultStockMap = new HashMap<String, StockInfo[]>();

    static {
        defaultStockMap.put("", new StockInfo[]{new StockInfo()});
    }

    public Map<String, StockInfo[]> stockMap = null;

    public CacheIndexInfo() {
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.unknownFields);
        if (this.stockMap != null) {
            out.write(this.stockMap, 0);
        }
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.stockMap = in.read(defaultStockMap, 0, false);
        this.unknownFields = in.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
