/*
 * Wraps one map from int keys to StockQuote arrays under tag 1. The map is read back through the
 * shared defaultMap template and written only when it is not null.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.protocol.quote.StockQuote;
import java.util.HashMap;
import java.util.Map;

public final class DefaultMapRequest extends TafStruct {
    public Map<Integer, StockQuote[]> map = null;
    static Map<Integer, StockQuote[]> defaultMap = new HashMap<>();

    static {
        // The template map is filled once at class load, with key 0 mapped to a one-element array
        // holding a default StockQuote. Every instance reads through this same map.
        StockQuote quote = new StockQuote();
        StockQuote[] quotes = new StockQuote[1];
        quotes[0] = quote;
        defaultMap.put(0, quotes);
    }

    public DefaultMapRequest() {
    }

    public DefaultMapRequest(Map<Integer, StockQuote[]> map) {
        this.map = map;
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.startRead();
        map = input.read(defaultMap, 1, false);
        extension = input.readExtension();
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.writeExtension(extension);
        if (map != null) {
            output.write(map, 1);
        }
        output.endWrite();
    }
}
