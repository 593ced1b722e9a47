/*
 * Wraps a map from int keys to StockQuote arrays as tag 1 of a TAF struct, and is the parameter of
 * the pushShortLineData request. A null map leaves tag 1 out.
 */
package com.velrodor.taf.protocol.quote;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import java.util.HashMap;
import java.util.Map;

public final class QuoteMapWrapper extends TafStruct {

    // Prototype passed to the input stream when reading field 1.
    static Map<Integer, StockQuote[]> DEFAULT_MAP;
    public Map<Integer, StockQuote[]> map;

    public QuoteMapWrapper() {
        map = null;
    }

    public QuoteMapWrapper(Map<Integer, StockQuote[]> m) {
        map = m;
    }

    @Override
    public void writeTo(TafOutputStream stream) {
        stream.beginStruct(extra);
        if (map != null) {
            stream.write(map, 1);
        }
        stream.endStruct();
    }

    @Override
    public void display(StringBuilder builder, int level) {
    }

    @Override
    public void readFrom(TafInputStream stream) {
        stream.beginStruct();
        map = stream.read(DEFAULT_MAP, 1, false);
        extra = stream.endStruct();
    }

    static {
        // Because generic types are erased, the prototype carries one concrete entry, key 0 mapped
        // to an array with a default StockQuote, for readFrom to hand to the stream.
        DEFAULT_MAP = new HashMap<Integer, StockQuote[]>();
        Integer val0 = 0;
        StockQuote val1[] = (new StockQuote[1]);
        val1[0] = new StockQuote();
        DEFAULT_MAP.put(val0, val1);
    }
}
