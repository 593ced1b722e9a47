/*
 * Wraps a string array so it can travel as a struct. It is written under tag 1 when not null and
 * read back from tag 1.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

//字符串类型list包装
public final class NameList extends TafStruct {

	public String[] names = null;

    public NameList() {
    }

	public NameList(String[] names) {
		this.names = names;
	}

	@Override
	public void writeTo(TafOutputStream oos) {
		oos.begin(extension);
		if (names != null) {
			oos.write(names, 1);
		}
		oos.end();
	}

	/**
	 * Sample array for decoding tag 1. It is built once in the static block below and shared by
	 * all instances.
	 */
	static String[] DEFAULT_NAMES;

	static {
		DEFAULT_NAMES = new String[1];
		DEFAULT_NAMES[0] = "";
	}

	@Override
	public void readFrom(TafInputStream ois) {
		ois.begin();
		names = ois.read(DEFAULT_NAMES, 1, false);
		extension = ois.end();
	}

	@Override
	public void display(StringBuilder sb, int level) {
	}
}
