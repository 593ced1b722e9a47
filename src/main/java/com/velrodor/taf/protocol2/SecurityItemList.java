/*
 * Wraps an array of SecurityInfo2 records as a struct, written under tag 1 when not null and read
 * back from tag 1. ResponseSetData uses it as the value type of its tag 2 map.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class SecurityItemList extends TafStruct {

	public SecurityInfo2[] items = null;

    public SecurityItemList() {
    }

	public SecurityItemList(SecurityInfo2[] items) {
		this.items = items;
	}

	@Override
	public void writeTo(TafOutputStream oos) {
		oos.begin(extension);
		if (items != null) {
			oos.write(items, 1);
		}
		oos.end();
	}

	/**
	 * A single default SecurityInfo2 serves as the element sample when decoding tag 1.
	 */
	static SecurityInfo2[] DEFAULT_ITEMS;

	static {
		DEFAULT_ITEMS = new SecurityInfo2[1];
		DEFAULT_ITEMS[0] = new SecurityInfo2();
	}

	@Override
	public void readFrom(TafInputStream ois) {
		ois.begin();
		items = ois.read(DEFAULT_ITEMS, 1, false);
		extension = ois.end();
	}

	@Override
	public void display(StringBuilder sb, int level) {
	}
}
