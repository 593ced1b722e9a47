/*
 * Encodes a map from Short keys to ShortList2 values at tag 1, skipping it when the map is null.
 * Each value is itself a struct holding a short array.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

import java.util.HashMap;
import java.util.Map;

public final class ShortMapHolder extends TafStruct {
    /**
     * Sample map with a single entry, key 0 mapped to a new ShortList2, passed to read so it
     * receives a key and a value of the expected types.
     */
    static Map<Short, ShortList2> cache_entries;

    public Map<Short, ShortList2> entries = null;

    public ShortMapHolder() {
    }

    public ShortMapHolder(Map<Short, ShortList2> entries) {
        this.entries = entries;
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.begin(context);
        if (entries != null) {
            _os.write(entries, 1);
        }
        _os.end();
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.begin();
        entries = _is.read(cache_entries, 1, false);
        context = _is.end();
    }

    @Override
    public void display(StringBuilder _ds, int _level) {

    }

    static {
        cache_entries = new HashMap<>();
        Short _k0 = 0;
        cache_entries.put(_k0, new ShortList2());
    }
}
