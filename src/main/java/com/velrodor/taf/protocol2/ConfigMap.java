/*
 * Wraps a single map from Integer keys to EntryMap values, written and read at tag 1 of a Taf
 * struct. A null map is left off on write. On read, the reader gets the static template map, which
 * holds one key 0 mapped to an empty EntryMap, so it knows the key and value types.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

import java.util.HashMap;
import java.util.Map;

public final class ConfigMap
        extends TafStruct {
    public Map<Integer, EntryMap> map = null;

    public ConfigMap() {
    }

    public ConfigMap(Map<Integer, EntryMap> map) {
        this.map = map;
    }

    @Override
    public void display(StringBuilder builder, int indent) {
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.unknownFields);
        if (this.map != null) {
            // Tag 1 is the only tag this struct writes.
            out.write(this.map, 1);
        }
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.map = in.read(DEFAULT_MAP, 1, false);
        this.unknownFields = in.endStruct();
    }

    /**
     * Shared by every instance and only passed to the reader as a type template; readFrom stores
     * whatever in.read returns for tag 1.
     */
    static Map<Integer, EntryMap> DEFAULT_MAP = new HashMap<>();

    // Template entry that tells the reader which key and value types to decode
    static
    {
        Integer defaultKey = Integer.valueOf(0);
        EntryMap defaultValue = new EntryMap();
        DEFAULT_MAP.put(defaultKey, defaultValue);
    }
}
