/*
 * Encodes a response set: a sequence id at tag 1, a map from short keys to SecurityItemList at tag
 * 2, two booleans at tags 3 and 4, and a short-to-long map at tag 5. writeTo leaves out null maps
 * but always writes the scalars. readFrom reads the same five tags in the same order, using static
 * one-entry sample maps for the two map fields.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import java.util.HashMap;
import java.util.Map;

public final class ResponseSetData extends TafStruct {

	//本次返回序号
	public long seqId = 0L;

	public Map<Short, SecurityItemList> dataMap = null;

	/**
	 * Both flags default to true, so an instance built with the no-argument constructor starts
	 * with both set.
	 */
	public boolean flagOne = true;

	public boolean flagTwo = true;

	public Map<Short, Long> extMap = null;

    public ResponseSetData() {
    }

	public ResponseSetData(long seqId, Map<Short, SecurityItemList> dataMap, boolean flagOne, boolean flagTwo, Map<Short, Long> extMap) {
		this.seqId = seqId;
		this.dataMap = dataMap;
		this.flagOne = flagOne;
		this.flagTwo = flagTwo;
		this.extMap = extMap;
	}

	@Override
	public void writeTo(TafOutputStream oos) {
		oos.begin(extension);
		oos.write(seqId, 1);
		if (dataMap != null) {
			oos.write(dataMap, 2);
		}
		oos.write(flagOne, 3);
		oos.write(flagTwo, 4);
		if (extMap != null) {
			oos.write(extMap, 5);
		}
		oos.end();
	}

	static Map<Short, SecurityItemList> DEFAULT_RSP_MAP;

	static {
		DEFAULT_RSP_MAP = new HashMap<Short, SecurityItemList>();
		// The (short) cast is needed because a plain 0 would box to Integer, and put on a
		// Short-keyed map would then not compile.
		DEFAULT_RSP_MAP.put((short)0, new SecurityItemList());
	}

	static Map<Short, Long> DEFAULT_LONG_MAP;

	static {
		DEFAULT_LONG_MAP = new HashMap<Short, Long>();
		// Same cast for the Short key of the tag 5 sample map, paired with a 0L sample value.
		DEFAULT_LONG_MAP.put((short)0, 0L);
	}

	@Override
	public void readFrom(TafInputStream ois) {
		ois.begin();
		seqId = ois.read(seqId, 1, false);
		dataMap = ois.read(DEFAULT_RSP_MAP, 2, false);
		// ois.read receives the current flag value, which is true on a fresh instance, together
		// with tag 3.
		flagOne = ois.read(flagOne, 3, false);
		flagTwo = ois.read(flagTwo, 4, false);
		extMap = ois.read(DEFAULT_LONG_MAP, 5, false);
		extension = ois.end();
	}

	@Override
	public void display(StringBuilder sb, int level) {
	}
}
