/*
 * Wraps a map from string keys to DetailInfo values under tag 0, written only when the map is
 * non-null and read with the flag false. The static single-entry map is the type sample passed to
 * the decoder, and instances never write into it.
 */
package com.velrodor.taf.protocol4;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

import java.util.HashMap;
import java.util.Map;

public final class QuoteMap extends TafStruct {
    static Map<String, DetailInfo> defaultQuotes;
    public Map<String, DetailInfo> quotes;

    // Sample entry that gives the decoder the key and value types.
    static {
        defaultQuotes = new HashMap<String, DetailInfo>();
        QuoteMap.defaultQuotes.put("", new DetailInfo());
    }

    public QuoteMap() {
        this.quotes = null;
    }

    /**
     * Keeps the caller's map by reference, so later changes to that map show up in the next
     * writeTo.
     */
    public QuoteMap(final Map<String, DetailInfo> quotes) {
        this.quotes = null;
        this.quotes = quotes;
    }

    @Override
    public void writeTo(final TafOutputStream ostream) {
        ostream.beginStruct(this.structState);
        if (this.quotes != null) {
            ostream.write(this.quotes, 0);
        }
        ostream.endStruct();
    }

    @Override
    public void readFrom(final TafInputStream istream) {
        istream.beginStruct();
        // The field takes whatever map the decoder returns for tag 0; the static sample is passed
        // for its types.
        this.quotes = istream.read(QuoteMap.defaultQuotes, 0, false);
        this.structState = istream.endStruct();
    }

    @Override
    public void display(final StringBuilder sbuffer, final int level) {
    }
}
