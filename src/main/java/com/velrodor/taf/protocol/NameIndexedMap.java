/*
 * Wraps a map from String to QuoteRecord as tag 0. The map is written only when it is non-null.
 * readFrom overwrites entries from tag 0 and stores the context from endStruct for the next write.
 */
package com.velrodor.taf.protocol;

import java.util.HashMap;
import java.util.Map;

/**
 * 带有名称索引的映射表
 */

public final class NameIndexedMap extends com.velrodor.taf.wup.codec.TafStruct {
    public Map<String, QuoteRecord> entries = null;

    public NameIndexedMap() {
    }

    public NameIndexedMap(Map<String, QuoteRecord> entries) {
        this.entries = entries;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream _os) {
        _os.startStruct(codecContext);
        if (null != entries) {
            _os.write(entries, 0);
        }
        _os.endStruct();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream _is) {
        _is.startStruct();
        // The template is the class-wide map below, not the current entries value.
        entries = _is.read(defaultEntries, 0, false);
        codecContext = _is.endStruct();
    }

    static Map<String, QuoteRecord> defaultEntries;

    static {
        // Created once when the class loads, with a single entry whose value is a fresh
        // QuoteRecord; every readFrom shares it.
        defaultEntries = new HashMap<String, QuoteRecord>();
        QuoteRecord rDefaultEntries = new QuoteRecord();
        defaultEntries.put("", rDefaultEntries);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }
}
