/*
 * Wraps a map from int keys to ShortLineDataItem arrays as tag 1 of a TAF struct, and is the
 * parameter of the pushBlockChangeDataNew request built in PushRequestFactory. Nothing is written
 * for tag 1 while the map is null.
 */
package com.velrodor.taf.protocol.quote;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import java.util.HashMap;
import java.util.Map;

public final class IntKeyMapWrapper extends TafStruct {

    // Prototype passed to the input stream when reading field 1.
    static Map<Integer, ShortLineDataItem[]> DEFAULT_MAP;
    public Map<Integer, ShortLineDataItem[]> map;

    public IntKeyMapWrapper() {
        map = null;
    }

    public IntKeyMapWrapper(Map<Integer, ShortLineDataItem[]> m) {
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
        // One sample entry, key 0 mapped to an array holding a default ShortLineDataItem, supplies
        // the stream with instances of the key and element types, which erasure hides at runtime.
        DEFAULT_MAP = new HashMap<Integer, ShortLineDataItem[]>();
        Integer val0 = 0;
        ShortLineDataItem val1[] = (new ShortLineDataItem[1]);
        val1[0] = new ShortLineDataItem();
        DEFAULT_MAP.put(val0, val1);
    }
}
