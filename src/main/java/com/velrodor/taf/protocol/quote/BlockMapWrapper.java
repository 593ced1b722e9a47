/*
 * Wraps a map from int keys to BlockItem arrays as tag 1 of a TAF struct. A null map is left out
 * on write, and readFrom fills the map from the stream using the static prototype.
 */
package com.velrodor.taf.protocol.quote;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import java.util.HashMap;
import java.util.Map;

public final class BlockMapWrapper extends TafStruct {

    // Prototype passed to the input stream when reading field 1.
    static Map<Integer, BlockItem[]> DEFAULT_MAP;
    public Map<Integer, BlockItem[]> map;

    public BlockMapWrapper() {
        map = null;
    }

    public BlockMapWrapper(Map<Integer, BlockItem[]> it) {
        map = it;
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
        // Java erases generic types at runtime, so the prototype holds one real entry. That entry
        // maps key 0 to a one-element array of a default BlockItem, giving the stream samples of
        // the key and element types.
        DEFAULT_MAP = new HashMap<Integer, BlockItem[]>();
        Integer val0 = 0;
        BlockItem val1[] = (new BlockItem[1]);
        val1[0] = new BlockItem();
        DEFAULT_MAP.put(val0, val1);
    }
}
