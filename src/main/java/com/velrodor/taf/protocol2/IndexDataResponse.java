/*
 * Carries one map from integer keys to StockDetailList values, encoded at tag 0. readFrom stores
 * what endStruct returns in unknownFields and writeTo hands it back to beginStruct, so fields this
 * class does not declare travel back out.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import java.util.HashMap;
import java.util.Map;

/**
 * Reply of "indexByDateNew": the details of each signal type.
 */
public final class IndexDataResponse extends TafStruct {
    /**
     * Type prototype for the tag-0 read: its one entry gives the key and value types.
     */
    static Map<Integer, StockDetailList> defaultIndexList = new HashMap<Integer, StockDetailList>();

    static {
        defaultIndexList.put(Integer.valueOf(0), new StockDetailList());
    }

    public Map<Integer, StockDetailList> indexList = null;

    public IndexDataResponse() {
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.unknownFields);
        if (this.indexList != null) {
            out.write(this.indexList, 0);
        }
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.indexList = in.read(defaultIndexList, 0, false);
        this.unknownFields = in.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
