/*
 * Wraps a single Float-to-Long map at tag 0; writeTo omits the tag when the map is null, and
 * readFrom replaces the field with what it reads.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

import java.util.HashMap;
import java.util.Map;

/**
 * <float, long>类型字典
 */
public final class FloatLongMap extends TafStruct {
    public Map<Float, Long> map = null;

    /**
     * The one entry gives read a Float key and a Long value to inspect at runtime, since an empty
     * map's erased generics carry no element types.
     */
    static Map<Float, Long> defaultMap = new HashMap<Float, Long>();
    static {
        defaultMap.put(0.0f, 0L);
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

    public FloatLongMap() {
    }

    public FloatLongMap(Map<Float, Long> map) {
        this.map = map;
    }

	@Override
	public void display(StringBuilder builder, int level) {
	}
}
