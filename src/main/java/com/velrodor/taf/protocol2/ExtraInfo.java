/*
 * Encodes a label string under tag 1 and an array of tag strings under tag 2, leaving out either
 * field when it is null. readFrom decodes the same tags, so the tag numbers in the two methods
 * must stay in step.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

//带标签列表的扩展信息
public final class ExtraInfo extends TafStruct {

	public String label = "";

	public String[] tags = null;

    public ExtraInfo() {
    }

	public ExtraInfo(String label, String[] tags) {
		this.label = label;
		this.tags = tags;
	}

	@Override
	public void writeTo(TafOutputStream oos) {
		oos.begin(extension);
		if (label != null) {
			oos.writeString(label, 1);
		}
		if (tags != null) {
			oos.write(tags, 2);
		}
		oos.end();
	}

	/**
	 * One-element sample array that readFrom hands to ois.read for tag 2. It is static, so all
	 * instances share it.
	 */
	static String[] DEFAULT_TAGS;

	static {
		DEFAULT_TAGS = new String[1];
		DEFAULT_TAGS[0] = "";
	}

	@Override
	public void readFrom(TafInputStream ois) {
		ois.begin();
		label = ois.readString(1, false);
		tags = ois.read(DEFAULT_TAGS, 2, false);
		extension = ois.end();
	}

	@Override
	public void display(StringBuilder sb, int level) {
	}
}
