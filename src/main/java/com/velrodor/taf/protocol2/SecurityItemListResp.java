/*
 * Uses the same encoding as SecurityItemList, a SecurityInfo2 array under tag 1, written when not
 * null and read back from the same tag.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class SecurityItemListResp extends TafStruct {

	public SecurityInfo2[] items = null;

    public SecurityItemListResp() {
    }

	public SecurityItemListResp(SecurityInfo2[] items) {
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
	 * Static sample array of its own, separate from the one in SecurityItemList, used when
	 * decoding tag 1.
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
