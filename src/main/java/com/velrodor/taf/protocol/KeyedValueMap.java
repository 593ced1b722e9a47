/*
 * Wraps a map from String to DetailedQuote as tag 0. A null map is left out of the output.
 * readFrom replaces entries with whatever the read of tag 0 returns and keeps the stream context.
 */
package com.velrodor.taf.protocol;

import java.util.HashMap;
import java.util.Map;

/**
 * 键值对映射表
 */

public final class KeyedValueMap extends com.velrodor.taf.wup.codec.TafStruct {
    public Map<String, DetailedQuote> entries = null;

    public KeyedValueMap() {
    }

    public KeyedValueMap(Map<String, DetailedQuote> entries) {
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
        // The shared static map is passed as the template; entries itself is not consulted before
        // being overwritten.
        entries = _is.read(defaultEntries, 0, false);
        codecContext = _is.endStruct();
    }

    static Map<String, DetailedQuote> defaultEntries;

    static {
        // Built once with a single entry holding a fresh DetailedQuote, and shared by every
        // instance as the template for tag 0.
        defaultEntries = new HashMap<String, DetailedQuote>();
        DetailedQuote rDefaultEntries = new DetailedQuote();
        defaultEntries.put("", rDefaultEntries);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }
}
