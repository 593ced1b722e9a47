/*
 * Wraps an Integer-to-StockEntry map as a TAF struct whose only field travels under tag 1, so
 * writeTo and readFrom must keep that tag in step.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unused")
public final class EntryMap extends TafStruct {
    public Map<Integer, StockEntry> entries = null;

    /**
     * Shared read template for every instance. Its single key 0 maps to a blank StockEntry, which
     * gives the read call concrete key and value objects that the erased Map type cannot supply.
     * It must stay unmodified.
     */
    static Map<Integer, StockEntry> defaultEntries = new HashMap<>();

    static {
        Integer key = 0;
        StockEntry entry = new StockEntry();
        defaultEntries.put(key, entry);
    }

    public EntryMap() {}

    public EntryMap(Map<Integer, StockEntry> entries) {
        this.entries = entries;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.beginStruct(extraData);
        if (this.entries != null) {
            oos.write(this.entries, 1);
        }

        oos.endStruct();
    }

    @Override
    public void readFrom(TafInputStream ios) {
        ios.beginStruct();

        this.entries = ios.read(defaultEntries, 1, false);

        extraData = ios.endStruct();
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }
}
