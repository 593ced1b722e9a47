/*
 * Wraps a map from String keys to QuoteDataItem values as tag 1 of a TAF struct, and is the
 * parameter of the pushStockQtRec request. Its values are single items, not arrays as in the
 * int-keyed wrappers.
 */
package com.velrodor.taf.protocol.quote;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import java.util.HashMap;
import java.util.Map;

public final class StringKeyMapWrapper extends TafStruct {

    // Prototype passed to the input stream when reading field 1.
    static Map<String, QuoteDataItem> DEFAULT_MAP;
    public Map<String, QuoteDataItem> map;

    public StringKeyMapWrapper() {
        map = null;
    }

    public StringKeyMapWrapper(Map<String, QuoteDataItem> m) {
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
        // The prototype's only entry pairs a String key with a default QuoteDataItem, giving
        // readFrom samples of both types that erasure hides.
        String val0 = "";
        QuoteDataItem val1 = new QuoteDataItem();
        DEFAULT_MAP = new HashMap<String, QuoteDataItem>();
        DEFAULT_MAP.put(val0, val1);
    }
}
