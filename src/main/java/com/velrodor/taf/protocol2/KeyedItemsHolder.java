/*
 * Holds two string-keyed maps: long counts under tag 1 and SecurityInfo2 records under tag 2.
 * writeTo leaves out either map when it is null. readFrom decodes both from the same tags, using
 * static sample maps.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import java.util.HashMap;
import java.util.Map;

public final class KeyedItemsHolder extends TafStruct {

	//按键的计数映射
	public Map<String, Long> counts = null;

	//按键的证券信息映射
	public Map<String, SecurityInfo2> items = null;

    public KeyedItemsHolder() {
    }

	public KeyedItemsHolder(Map<String, Long> counts, Map<String, SecurityInfo2> items) {
		this.counts = counts;
		this.items = items;
	}

	@Override
	public void writeTo(TafOutputStream oos) {
		oos.begin(extension);
		if (counts != null) {
			oos.write(counts, 1);
		}
		if (items != null) {
			oos.write(items, 2);
		}
		oos.end();
	}

	/**
	 * Its single empty-key entry gives ois.read a sample of the key and value types for the tag 1
	 * map. The map is static and shared by all instances.
	 */
	static Map<String, Long> DEFAULT_COUNTS;

	static {
		DEFAULT_COUNTS = new HashMap<String, Long>();
		DEFAULT_COUNTS.put("", 0L);
	}

	/**
	 * Plays the same role for the tag 2 map, with a default-constructed SecurityInfo2 as the
	 * sample value.
	 */
	static Map<String, SecurityInfo2> DEFAULT_ITEM_MAP;

	static {
		DEFAULT_ITEM_MAP = new HashMap<String, SecurityInfo2>();
		DEFAULT_ITEM_MAP.put("", new SecurityInfo2());
	}

	@Override
	public void readFrom(TafInputStream ois) {
		ois.begin();
		counts = ois.read(DEFAULT_COUNTS, 1, false);
		items = ois.read(DEFAULT_ITEM_MAP, 2, false);
		extension = ois.end();
	}

	@Override
	public void display(StringBuilder sb, int level) {
	}
}
