/*
 * Serializes a String-to-QuoteDetail map under tag 0 and a long version under tag 1, and writeTo
 * skips the map when it is null. readFrom reads both tags in order and keeps endStruct's result in
 * extraData.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

import java.util.HashMap;
import java.util.Map;

public final class MapWrapper extends TafStruct {
    /**
     * One-entry sample map from which the reader takes the key and value types for tag 0; it is
     * filled once in the static block and shared by all instances.
     */
    static Map<String, QuoteDetail> defaultMap = new HashMap<>();

    static {
        defaultMap.put("", new QuoteDetail());
    }

    public Map<String, QuoteDetail> map = null;
    public long version = 0L;

    public MapWrapper() {

    }

    public MapWrapper(Map<String, QuoteDetail> map, long version) {
        this.map = map;
        this.version = version;
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.beginStruct(extraData);
        if (this.map != null) {
            _os.write(this.map, 0);
        }
        _os.write(this.version, 1);
        _os.endStruct();
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.beginStruct();
        this.map = _is.read(defaultMap, 0, false);
        this.version = _is.read(this.version, 1, false);
        extraData = _is.endStruct();
    }

    @Override
    public void display(StringBuilder _os, int _level) {

    }
}
