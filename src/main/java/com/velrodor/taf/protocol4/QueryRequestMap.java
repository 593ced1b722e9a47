/*
 * Wraps a map of named QueryRequest structs under tag 0. A null map writes an empty struct. On
 * read, the map is decoded using the one-entry template built in the static block.
 */
package com.velrodor.taf.protocol4;

import java.util.HashMap;
import java.util.Map;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * 一批结果的请求参数
 */
public final class QueryRequestMap extends TafStruct {
    /**
     * Template holding a single entry from "" to a default QueryRequest. It is used only as the
     * first argument to readObject.
     */
    static Map<String, QueryRequest> defaultMap;

    static {
        defaultMap = new HashMap<String, QueryRequest>();
        String _key0 = "";
        defaultMap.put(_key0, new QueryRequest());
    }

    /**
     * 按名称索引的请求
     */
    public Map<String, QueryRequest> requests;

    public QueryRequestMap() {
        requests = null;
    }

    public QueryRequestMap(Map<String, QueryRequest> requests) {
        this.requests = requests;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.beginStruct(extraData);

        // With requests null, nothing but the struct begin and end markers is written.
        if (null != requests) {
            oos.writeMap(requests, 0);
        }

        oos.endStruct();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void readFrom(TafInputStream ios) {
        ios.beginStruct();

        // readObject's untyped result is assigned to the generic map, hence the unchecked
        // suppression.
        requests = ios.readObject(defaultMap, 0, false);

        extraData = ios.endStruct();
    }

    @Override
    public void display(StringBuilder stringBuilder, int level) {

    }
}
