/*
 * Carries a Short-to-TimedNotice map at tag 0, an Integer-to-Long count map at tag 1, and float
 * minimum and maximum values at tags 2 and 3. writeTo omits either map when it is null but always
 * writes the floats. readFrom reads the maps through two static one-entry samples and the floats
 * through their current values.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

import java.util.HashMap;
import java.util.Map;

/**
 * 时间条目属性列表统计信息
 */
public final class TrendItemStats extends TafStruct {
    public Map<Short, TimedNotice> map = null;
    public Map<Integer, Long> counts = null;
    public float minValue = 0.0f;
    public float maxValue = 0.0f;

    /**
     * Each static sample map holds a single entry, giving read key and value objects to inspect at
     * runtime; both maps are shared by all instances.
     */
    static Map<Short, TimedNotice> defaultMap = new HashMap<Short, TimedNotice>();
    static {
        Short ref0 = (short) 0;
        TimedNotice ref1 = new TimedNotice();
        defaultMap.put(ref0, ref1);
    }
    static Map<Integer, Long> defaultCounts = new HashMap<Integer, Long>();
    static {
        Integer ref0 = 0;
        Long ref1 = 0L;
        defaultCounts.put(ref0, ref1);
    }


    @Override
    public void writeTo(TafOutputStream _os) {
        _os.beginStruct(context);
        if(null != map) _os.write(map, 0);
        if(null != counts) _os.write(counts, 1);
        _os.write(minValue, 2);
        _os.write(maxValue, 3);
        _os.endStruct();
    }

    @Override
    public void readFrom(TafInputStream _is) {
    	_is.beginStruct();
        map = _is.read(defaultMap, 0, false);
        counts = _is.read(defaultCounts, 1, false);
        minValue = _is.read(minValue, 2, false);
        maxValue = _is.read(maxValue, 3, false);
        context = _is.endStruct();
    }

    public TrendItemStats() {
    }

    public TrendItemStats(Map<Short, TimedNotice> map, Map<Integer, Long> counts, float minValue, float maxValue) {
        this.map = map;
        this.counts = counts;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

	@Override
	public void display(StringBuilder builder, int level) {
	}
}
