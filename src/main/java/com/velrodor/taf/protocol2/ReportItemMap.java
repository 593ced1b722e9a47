/*
 * Wraps a String-to-ItemBatch2 map at tag 1, leaving tag 0 unused; writeTo omits it when null, and
 * readFrom reads it back using a static one-entry sample map.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

import java.util.HashMap;
import java.util.Map;

/**
 * 报价条目列表
 */
public final class ReportItemMap extends TafStruct {
    public Map<String, ItemBatch2> map = null;

    /**
     * The single entry gives read a String key and an ItemBatch2 value to inspect at runtime; all
     * instances share it.
     */
    static Map<String, ItemBatch2> defaultMap = new HashMap<String, ItemBatch2>();
    static {
        String ref0 = "";
        ItemBatch2 ref1 = new ItemBatch2();
        defaultMap.put(ref0, ref1);
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.beginStruct(context);
        if(null != map) _os.write(map, 1);
        _os.endStruct();
    }

    @Override
    public void readFrom(TafInputStream _is) {
    	_is.beginStruct();
        map = _is.read(defaultMap, 1, false);
        context = _is.endStruct();
    }

    public ReportItemMap() {
    }

    public ReportItemMap(Map<String, ItemBatch2> map) {
        this.map = map;
    }

	@Override
	public void display(StringBuilder builder, int level) {
	}
}
