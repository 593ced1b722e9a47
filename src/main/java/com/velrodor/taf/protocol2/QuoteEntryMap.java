/*
 * Carries a map from string keys to QuoteDataItem values, a type from the quote protocol package,
 * under tag 1. writeTo drops the map when it is null, and readFrom reads tag 1 back between
 * readStart and readEnd.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.protocol.quote.QuoteDataItem;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import java.util.HashMap;
import java.util.Map;

/**
 * 行情快照集合
 */
public final class QuoteEntryMap extends TafStruct {

    /**
     * 行情快照集合
     */
    public Map<String, QuoteDataItem> entries = null;

    /**
     * Shared placeholder holding one empty-string key mapped to a new QuoteDataItem, passed to the
     * stream when tag 1 is read.
     */
    static Map<String, QuoteDataItem> defaultEntries = new HashMap<>();

    static {
        defaultEntries.put("", new QuoteDataItem());
    }

    public QuoteEntryMap() {
    }

    public QuoteEntryMap(Map<String, QuoteDataItem> entries) {
        this.entries = entries;
    }

    @Override
    public void writeTo(TafOutputStream os) {
        os.writeStart(type);
        if (entries != null) {
            os.write(entries, 1);
        }
        os.writeEnd();
    }

    @Override
    public void readFrom(TafInputStream is) {
        is.readStart();
        entries = is.read(defaultEntries, 1, false);
        type = is.readEnd();
    }

    @Override
    public void display(StringBuilder builder, int level) {

    }
}
