/*
 * Wraps a map from Short keys to IntShortData arrays at tag 0; writeTo omits the tag when the map
 * is null, and readFrom reads it with a static sample map.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

import java.util.HashMap;
import java.util.Map;

/**
 * 行情条目列表
 */
public final class QuoteItemMap extends TafStruct {
    public Map<Short, IntShortData[]> map = null;

    /**
     * Holds one entry, key 0 mapped to a one-element IntShortData array, so the reader has runtime
     * samples of the key, the array and its element type.
     */
    static Map<Short, IntShortData[]> defaultMap = new HashMap<Short, IntShortData[]>();
    static {
        Short ref0 = (short) 0;
        IntShortData[] ref1 = new IntShortData[1];
        ref1[0] = new IntShortData();
        defaultMap.put(ref0, ref1);
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.beginStruct(context);
        if(null != map) _os.write(map, 0);
        _os.endStruct();
    }

    @Override
    public void readFrom(TafInputStream _is) {
    	_is.beginStruct();
        map = _is.read(defaultMap, 0, false);
        context = _is.endStruct();
    }

    public QuoteItemMap() {
    }

    public QuoteItemMap(Map<Short, IntShortData[]> map) {
        this.map = map;
    }

	@Override
	public void display(StringBuilder builder, int level) {
	}
}
