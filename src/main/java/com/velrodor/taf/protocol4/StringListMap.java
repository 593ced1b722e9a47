/*
 * Holds one map from String keys to String arrays under tag 0. writeTo skips the map while it is
 * null, as it is after default construction, and readFrom replaces it with what the tag 0 read
 * returns.
 */
package com.velrodor.taf.protocol4;

import java.util.HashMap;
import java.util.Map;

public final class StringListMap extends com.velrodor.taf.wup.codec.TafStruct {

    public Map<String, String[]> values;

    public StringListMap() {
        this.values = null;
    }

    public StringListMap(Map<String, String[]> values) {
        this.values = values;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream writer) {
        writer.startStruct(unknownFields);
        if (values != null) {
            writer.write(values, 0);
        }
        writer.endStruct();
    }

    /**
     * Template for the tag 0 read: one entry whose value is a String array of length 1. The array
     * must be put before get fills its slot, or get returns null.
     */
    static Map<String, String[]> defaultMap;
    static {
        defaultMap = new HashMap<String, String[]>();
        defaultMap.put("", new String[1]);
        defaultMap.get("")[0] = "";
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream reader) {
        reader.startStruct();
        this.values = reader.read(defaultMap, 0, false);
        unknownFields = reader.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
